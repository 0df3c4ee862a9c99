/*
 * Wraps a KnowLedgeEntity list for a MultipleItem. The field is package-private, so same-package
 * code can skip the accessors, and it stays null until set.
 */
package com.bridavex.pocket.bean;

import java.util.List;

public class KnowledgeDao {

  List<KnowLedgeEntity> knowLedgeEntityList;

  public List<KnowLedgeEntity> getKnowLedgeEntityList() {
    return knowLedgeEntityList;
  }

  public void setKnowLedgeEntityList(List<KnowLedgeEntity> knowLedgeEntityList) {
    this.knowLedgeEntityList = knowLedgeEntityList;
  }
}
