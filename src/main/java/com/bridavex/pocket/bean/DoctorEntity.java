/*
 * Record of one doctor's profile and counters, read and written only through plain getters and
 * setters that apply no checks and compute no derived values.
 */
package com.bridavex.pocket.bean;

import java.io.Serializable;

/**
 * Serializable lets the whole object go through Java serialization, for instance as a Bundle
 * extra, and every field is a String, int or Long, all of which serialize.
 */
public class DoctorEntity implements Serializable {
  /**
   * consultCount and consultation are separate ints, each changed only by its own setter, and an
   * unset int reads as 0.
   */
  private int consultCount;
  /**
   * The price is text, so no number parsing or arithmetic happens here; reviewNum below is
   * likewise a String, while replyCount is an int.
   */
  private String  docPrice;
  private  String goodProject;
  private String hospitalName;
  private int consultation;
  private  String  reviewNum;
  private String doctorRole;
  private String doctorId;
  private String imgUrl;
  private String  brif;
  /**
   * No range is enforced on the star value.
   */
  private int reviewStar;
  private  int  replyCount;
  private  String realName;
  /**
   * This is a boxed Long that stays null until set, so unboxing a null getHospitalId() into a long
   * throws NullPointerException.
   */
  private Long hospitalId;

  public int getReplyCount() {
    return replyCount;
  }

  public void setReplyCount(int replyCount) {
    this.replyCount = replyCount;
  }

  public Long getHospitalId() {
    return hospitalId;
  }

  public void setHospitalId(Long hospitalId) {
    this.hospitalId = hospitalId;
  }

  public String getBrif() {
    return brif;
  }

  public void setBrif(String brif) {
    this.brif = brif;
  }

  public int getReviewStar() {
    return reviewStar;
  }

  public void setReviewStar(int reviewStar) {
    this.reviewStar = reviewStar;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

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

  public String getDocPrice() {
    return docPrice;
  }

  public void setDocPrice(String docPrice) {
    this.docPrice = docPrice;
  }

  public String getReviewNum() {
    return reviewNum;
  }

  public void setReviewNum(String reviewNum) {
    this.reviewNum = reviewNum;
  }

  public String getGoodProject() {
    return goodProject;
  }

  public void setGoodProject(String goodProject) {
    this.goodProject = goodProject;
  }

  public int getConsultation() {
    return consultation;
  }

  public void setConsultation(int consultation) {
    this.consultation = consultation;
  }

  public String getDoctorId() {
    return doctorId;
  }

  public void setDoctorId(String doctorId) {
    this.doctorId = doctorId;
  }

  public int getConsultCount() {
    return consultCount;
  }

  public void setConsultCount(int consultCount) {
    this.consultCount = consultCount;
  }
}
