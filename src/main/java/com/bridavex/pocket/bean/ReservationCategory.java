/*
 * Holds one outpatient category's id, name and selected flag, all set only through the
 * constructor. It is Serializable.
 */
package com.bridavex.pocket.bean;

import java.io.Serializable;

/**
 * 门诊类别（普通、专家）
 */
public class ReservationCategory implements Serializable {
  private String id;
  private String name;
  private boolean selected;

  public ReservationCategory(String id, String name, boolean selected) {
    this.id = id;
    this.name = name;
    this.selected = selected;
  }
}
