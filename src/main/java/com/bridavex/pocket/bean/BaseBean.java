/*
 * Generic envelope whose data field takes the type T chosen by the caller, such as
 * BaseBean<String> in ConsultFragment. Fields missing from a response keep Java defaults: success
 * false, infoCode 0, and message and data null.
 */
package com.bridavex.pocket.bean;

/**
 * 服务器返回的统一结构：{"success":…, "message":…, "data":…, "infoCode":…}
 */
public class BaseBean<T> {
  private boolean success;
  private String message;
  private T data;
  /**
   * An infoCode of 401 makes JDHttpResponseHandler log out the current user if one is logged in.
   */
  private int infoCode;

  public boolean isSuccess() {
    return success;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

  public int getInfoCode() {
    return infoCode;
  }

  public void setInfoCode(int infoCode) {
    this.infoCode = infoCode;
  }
}
