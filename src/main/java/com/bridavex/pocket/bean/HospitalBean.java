/*
 * Holds a hospital abbreviation. It is Serializable so that serializing a UserBean whose hospital
 * field is set does not fail.
 */
package com.bridavex.pocket.bean;

import java.io.Serializable;

public class HospitalBean implements Serializable {
  private String abbreviation;

  public String getAbbreviation() {
    return abbreviation;
  }

  public void setAbbreviation(String abbreviation) {
    this.abbreviation = abbreviation;
  }
}
