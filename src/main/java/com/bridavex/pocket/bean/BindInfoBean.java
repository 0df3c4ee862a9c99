/*
 * Holds one binding's type string, which is null until setType runs.
 */
package com.bridavex.pocket.bean;

/**
 * 一条第三方账号绑定，type 如 "qq"、"wechat"
 */
public class BindInfoBean {
  private String type;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
