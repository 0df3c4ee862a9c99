/*
 * Holds one image slot's file path and the add flag. add is a primitive boolean, so it is false
 * until set.
 */
package com.bridavex.pocket.bean;

/**
 * 提问页的一张图片；add 为 true 时是"添加"格
 */
public class ImageEntity {
  private String path;
  private boolean add;

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public boolean isAdd() {
    return add;
  }

  public void setAdd(boolean add) {
    this.add = add;
  }
}
