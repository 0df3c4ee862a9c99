/*
 * Groups a list of KnowLedgeDetail items under a name. The list stays null until setDetailList
 * runs, so readers must check it before use.
 */
package com.bridavex.pocket.bean;

import java.util.List;

public class KnowLedgeEntity {
  private String name;
  private List<KnowLedgeDetail> detailList;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<KnowLedgeDetail> getDetailList() {
    return detailList;
  }

  public void setDetailList(List<KnowLedgeDetail> detailList) {
    this.detailList = detailList;
  }
}
