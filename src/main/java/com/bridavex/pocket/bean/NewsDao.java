/*
 * Pairs a list of NewsEntity items with a page count. pages is a primitive int, so it reads 0
 * until set.
 */
package com.bridavex.pocket.bean;

import java.util.List;

public class NewsDao {
  private int pages;
  private List<NewsEntity> list;

  public int getPages() {
    return pages;
  }

  public void setPages(int pages) {
    this.pages = pages;
  }

  public List<NewsEntity> getList() {
    return list;
  }

  public void setList(List<NewsEntity> list) {
    this.list = list;
  }
}
