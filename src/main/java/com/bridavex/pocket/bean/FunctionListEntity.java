/*
 * Describes one home-page entry point by code, name and url, plus the isBind flag.
 */
package com.bridavex.pocket.bean;

/**
 * 首页功能入口，isBind=1 表示需要先绑定就诊卡
 */
public class FunctionListEntity {
  private String code;
  private String name;
  private String url;
  /**
   * isBind is a primitive int, so an entry whose flag was never set reads 0, not the bind-required
   * value 1.
   */
  private int isBind;

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public int getIsBind() {
    return isBind;
  }

  public void setIsBind(int isBind) {
    this.isBind = isBind;
  }
}
