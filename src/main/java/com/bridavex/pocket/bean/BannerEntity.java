/*
 * Describes one banner entry with a path, a link url, a title and a list of image urls. Every
 * field stays null until its setter runs. Because imgUrls is a list, one entry can carry several
 * images.
 */
package com.bridavex.pocket.bean;

import java.util.List;

public class BannerEntity {
  private String path;
  private String url;
  private String title;
  private List<String> imgUrls;

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public List<String> getImgUrls() {
    return imgUrls;
  }

  public void setImgUrls(List<String> imgUrls) {
    this.imgUrls = imgUrls;
  }
}
