/*
 * Holds one album's id, name, count and images, and count is not computed from imageList here.
 */
package com.bridavex.pocket.bean;

import java.util.ArrayList;
import java.util.List;

public class AlbumInfo {

    public int count = 0;
    public String id;
    public String albumName;
    public List<LocalImageInfo> imageList = new ArrayList<>();
}
