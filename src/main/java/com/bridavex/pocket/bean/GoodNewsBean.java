/*
 * Holds one good-news item with its type, name and deliver text. Because it is Serializable, it
 * can travel as an Intent or Bundle extra.
 */
package com.bridavex.pocket.bean;

import java.io.Serializable;

/**
 * 喜报，type 为 "pregnat"（怀孕）或其他（分娩）
 */
public class GoodNewsBean implements Serializable {
  private String type;
  private String name;
  private String deliver;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDeliver() {
    return deliver;
  }

  public void setDeliver(String deliver) {
    this.deliver = deliver;
  }
}
