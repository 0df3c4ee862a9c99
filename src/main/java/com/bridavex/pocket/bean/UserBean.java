/*
 * Holds the logged-in user's identity and profile. UserManager saves it as JSON in local storage,
 * reads it back at startup, and treats a non-empty token as logged in. Because it is Serializable,
 * it can be passed as an Intent extra.
 */
package com.bridavex.pocket.bean;

import java.io.Serializable;

/**
 * 登录用户；头像由 setHeadImg 写入，和 getImgUrl 读出的是同一个字段
 */
public class UserBean implements Serializable {
  private String id;
  private String token;
  private String bbsToken;
  private String phone;
  /**
   * hospitalId is a nullable Long; when it is missing, ConsultFragment sends null to the doctor
   * list request.
   */
  private Long hospitalId;
  private HospitalBean hospital;
  private String visitCard;
  private String realName;
  private String nickName;
  private String idNo;
  /**
   * sex is an Integer, so it may be null when never set; unbox it only after a null check.
   */
  private Integer sex;
  private String imgUrl;
  private String pinyin;
  private String umengDeviceToken;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getBbsToken() {
    return bbsToken;
  }

  public void setBbsToken(String bbsToken) {
    this.bbsToken = bbsToken;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public Long getHospitalId() {
    return hospitalId;
  }

  public void setHospitalId(Long hospitalId) {
    this.hospitalId = hospitalId;
  }

  public HospitalBean getHospital() {
    return hospital;
  }

  public void setHospital(HospitalBean hospital) {
    this.hospital = hospital;
  }

  public String getVisitCard() {
    return visitCard;
  }

  public void setVisitCard(String visitCard) {
    this.visitCard = visitCard;
  }

  public String getRealName() {
    return realName;
  }

  public void setRealName(String realName) {
    this.realName = realName;
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public String getIdNo() {
    return idNo;
  }

  public void setIdNo(String idNo) {
    this.idNo = idNo;
  }

  public Integer getSex() {
    return sex;
  }

  public void setSex(Integer sex) {
    this.sex = sex;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public String getPinyin() {
    return pinyin;
  }

  public void setPinyin(String pinyin) {
    this.pinyin = pinyin;
  }

  public String getUmengDeviceToken() {
    return umengDeviceToken;
  }

  public void setUmengDeviceToken(String umengDeviceToken) {
    this.umengDeviceToken = umengDeviceToken;
  }

  /**
   * fastjson fills objects through setters, so a JSON key headImg also fills imgUrl. Serializing
   * writes the value back only under imgUrl.
   */
  public void setHeadImg(String headImg) {
    this.imgUrl = headImg;
  }
}
