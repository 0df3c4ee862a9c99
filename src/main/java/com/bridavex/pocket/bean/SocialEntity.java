/*
 * Holds one post id string, null until setId runs; SocialAdapter displays it.
 */
package com.bridavex.pocket.bean;

public class SocialEntity {
  private String id;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }
}
