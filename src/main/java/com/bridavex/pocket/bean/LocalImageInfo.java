/*
 * Describes one local image, with equality decided by path and ordering that puts the newest
 * dateModified first.
 */
package com.bridavex.pocket.bean;

import java.io.Serializable;

public class LocalImageInfo implements Serializable, Comparable<LocalImageInfo> {

    public boolean isSelected = false;
    public String imageId;
    public String imagePath;
    public String dateModified;

    @Override
    public boolean equals(Object o) {
        // Two LocalImageInfo objects are equal when their imagePath strings match, and this
        // object's imagePath must be non-null; for any other type, equality falls back to
        // identity.
        if (o instanceof LocalImageInfo) {
            return imagePath.equals(((LocalImageInfo) o).imagePath);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Equal paths give equal hashes, as equals compares the paths.
        return imagePath == null ? 0 : imagePath.hashCode();
    }

    @Override
    public int compareTo(LocalImageInfo imageInfo) {
        // A null date counts as 0, and a non-numeric string makes Long.valueOf throw
        // NumberFormatException.
        long d1 = dateModified == null ? 0 : Long.valueOf(dateModified );
        long d2 = imageInfo.dateModified == null ? 0 : Long.valueOf(imageInfo.dateModified );
        if (d1 == d2) {
            return 0;
        }
        // Sorts newest first: with d1=100 and d2=200 this returns 1, placing this image after the
        // newer one.
        return d2 > d1 ? 1 : -1;
    }

}
