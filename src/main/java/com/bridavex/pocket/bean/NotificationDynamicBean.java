/*
 * Holds one notice or dynamic item: id, title, content, link url, the typeCom kind and popFlag.
 */
package com.bridavex.pocket.bean;

/**
 * 公告/动态，typeCom 为 "notify" 或 "dynamic"，popFlag=1 时每天弹出一次
 */
public class NotificationDynamicBean {
  private String id;
  private String title;
  private String content;
  private String url;
  private String typeCom;
  /**
   * popFlag is an Integer, so it is null when absent. Unboxing a null into an int throws
   * NullPointerException, so check for null before comparing it with 1.
   */
  private Integer popFlag;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getTypeCom() {
    return typeCom;
  }

  public void setTypeCom(String typeCom) {
    this.typeCom = typeCom;
  }

  public Integer getPopFlag() {
    return popFlag;
  }

  public void setPopFlag(Integer popFlag) {
    this.popFlag = popFlag;
  }
}
