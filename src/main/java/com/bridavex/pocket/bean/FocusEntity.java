package com.bridavex.pocket.bean;

/**
 * 关注的医生
 */
public class FocusEntity {
  private String realName;
  private String doctorRole;
  private String hospitalName;
  private String imgUrl;

  public String getRealName() {
    return realName;
  }

  public void setRealName(String realName) {
    this.realName = realName;
  }

  public String getDoctorRole() {
    return doctorRole;
  }

  public void setDoctorRole(String doctorRole) {
    this.doctorRole = doctorRole;
  }

  public String getHospitalName() {
    return hospitalName;
  }

  public void setHospitalName(String hospitalName) {
    this.hospitalName = hospitalName;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }
}
