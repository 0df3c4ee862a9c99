/*
 * Carries one consultation: its id, the doctor's id, name and role, the text content and an
 * imageList. Because it is Serializable, an instance can be put into an Intent or Bundle as an
 * extra.
 */
package com.bridavex.pocket.bean;

import java.io.Serializable;

/**
 * 一条咨询
 */
public class CourseEntity implements Serializable {
  private String id;
  private String doctorId;
  private String doctorName;
  private String content;
  private String doctorRole;
  /**
   * imageList is a single String rather than a collection of images.
   */
  private String imageList;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getDoctorId() {
    return doctorId;
  }

  public void setDoctorId(String doctorId) {
    this.doctorId = doctorId;
  }

  public String getDoctorName() {
    return doctorName;
  }

  public void setDoctorName(String doctorName) {
    this.doctorName = doctorName;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getDoctorRole() {
    return doctorRole;
  }

  public void setDoctorRole(String doctorRole) {
    this.doctorRole = doctorRole;
  }

  public String getImageList() {
    return imageList;
  }

  public void setImageList(String imageList) {
    this.imageList = imageList;
  }
}
