/*
 * Holds one message group: an int type, a title, content text and notifyGroupCount.
 */
package com.bridavex.pocket.bean;

/**
 * 一组消息，notifyGroupCount 为未读条数
 */
public class NotificationType {
  private int type;
  private String title;
  private String content;
  /**
   * As a primitive int, notifyGroupCount defaults to 0 when never set, which reads the same as a
   * group with no unread messages.
   */
  private int notifyGroupCount;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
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

  public int getNotifyGroupCount() {
    return notifyGroupCount;
  }

  public void setNotifyGroupCount(int notifyGroupCount) {
    this.notifyGroupCount = notifyGroupCount;
  }
}
