/*
 * Plain holder for one knowledge article's fields. All fields are Strings with upper-case names
 * that the getters and setters repeat, such as getTITLE and setCOVER_PIC. No field is parsed,
 * checked or derived from another, so callers get back exactly what was set, or null.
 */
package com.bridavex.pocket.bean;

public class KnowLedgeDetail {
  private String TITLE;
  private String AUTHOR;
  private String MEDIA_ID;
  private String DIGEST;
  /**
   * ID is a String, so ids compare as text, not as numbers.
   */
  private String ID;
  private String TREATMENT_PLAN;
  private String TREATMENT;
  /**
   * TOP_TIME and CREATE_TIME are kept as raw strings, and any date parsing or ordering is up to
   * the caller.
   */
  private String TOP_TIME;
  /**
   * PAGE_URL and COVER_PIC are stored unvalidated, and nothing here checks that they form a URL.
   */
  private String PAGE_URL;
  private String SICK;
  private String COVER_PIC;
  private String CREATE_TIME;
  /**
   * KNOWLEDGE_TYPE is free text, separate from the int item types in MultipleItem.
   */
  private String KNOWLEDGE_TYPE;
  private String KEYWORD;

  public String getTITLE() {
    return TITLE;
  }

  public void setTITLE(String TITLE) {
    this.TITLE = TITLE;
  }

  public String getAUTHOR() {
    return AUTHOR;
  }

  public void setAUTHOR(String AUTHOR) {
    this.AUTHOR = AUTHOR;
  }

  public String getMEDIA_ID() {
    return MEDIA_ID;
  }

  public void setMEDIA_ID(String MEDIA_ID) {
    this.MEDIA_ID = MEDIA_ID;
  }

  public String getDIGEST() {
    return DIGEST;
  }

  public void setDIGEST(String DIGEST) {
    this.DIGEST = DIGEST;
  }

  public String getID() {
    return ID;
  }

  public void setID(String ID) {
    this.ID = ID;
  }

  public String getTREATMENT_PLAN() {
    return TREATMENT_PLAN;
  }

  public void setTREATMENT_PLAN(String TREATMENT_PLAN) {
    this.TREATMENT_PLAN = TREATMENT_PLAN;
  }

  public String getTREATMENT() {
    return TREATMENT;
  }

  public void setTREATMENT(String TREATMENT) {
    this.TREATMENT = TREATMENT;
  }

  public String getTOP_TIME() {
    return TOP_TIME;
  }

  public void setTOP_TIME(String TOP_TIME) {
    this.TOP_TIME = TOP_TIME;
  }

  public String getPAGE_URL() {
    return PAGE_URL;
  }

  public void setPAGE_URL(String PAGE_URL) {
    this.PAGE_URL = PAGE_URL;
  }

  public String getSICK() {
    return SICK;
  }

  public void setSICK(String SICK) {
    this.SICK = SICK;
  }

  public String getCOVER_PIC() {
    return COVER_PIC;
  }

  public void setCOVER_PIC(String COVER_PIC) {
    this.COVER_PIC = COVER_PIC;
  }

  public String getCREATE_TIME() {
    return CREATE_TIME;
  }

  public void setCREATE_TIME(String CREATE_TIME) {
    this.CREATE_TIME = CREATE_TIME;
  }

  public String getKNOWLEDGE_TYPE() {
    return KNOWLEDGE_TYPE;
  }

  public void setKNOWLEDGE_TYPE(String KNOWLEDGE_TYPE) {
    this.KNOWLEDGE_TYPE = KNOWLEDGE_TYPE;
  }

  public String getKEYWORD() {
    return KEYWORD;
  }

  public void setKEYWORD(String KEYWORD) {
    this.KEYWORD = KEYWORD;
  }
}
