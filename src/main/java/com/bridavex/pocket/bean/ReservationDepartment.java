/*
 * Holds one department's id and name, both set only through the constructor. It is Serializable.
 */
package com.bridavex.pocket.bean;

import java.io.Serializable;

/**
 * 预约科室
 */
public class ReservationDepartment implements Serializable {
  private String id;
  private String name;

  public ReservationDepartment(String id, String name) {
    this.id = id;
    this.name = name;
  }
}
