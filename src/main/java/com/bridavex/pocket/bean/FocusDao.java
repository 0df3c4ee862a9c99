/*
 * Pairs a list of FocusEntity items with a page count. pages is a primitive int, so it reads 0
 * until set.
 */
package com.bridavex.pocket.bean;

import java.util.List;

public class FocusDao {
  private List<FocusEntity> list;
  private int pages;

  public int getPages() {
    return pages;
  }

  public void setPages(int pages) {
    this.pages = pages;
  }

  public List<FocusEntity> getList() {
    return list;
  }

  public void setList(List<FocusEntity> list) {
    this.list = list;
  }
}
