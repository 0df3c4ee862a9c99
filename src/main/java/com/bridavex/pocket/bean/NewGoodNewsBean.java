/*
 * Serializable pairing of a hospital name with its GoodNewsBean list.
 */
package com.bridavex.pocket.bean;

import java.io.Serializable;
import java.util.List;

public class NewGoodNewsBean implements Serializable {
  private  String  hospitalName;
  /**
   * Serializing succeeds only if the list and each GoodNewsBean in it are serializable too;
   * ArrayList is.
   */
  private List<GoodNewsBean> prosperityList;

  public String getHospitalName() {
    return hospitalName;
  }

  public void setHospitalName(String hospitalName) {
    this.hospitalName = hospitalName;
  }

  public List<GoodNewsBean> getProsperityList() {
    return prosperityList;
  }

  public void setProsperityList(List<GoodNewsBean> prosperityList) {
    this.prosperityList = prosperityList;
  }
}
