/*
 * Holds a balance as a String, so no numeric parsing happens in this class.
 */
package com.bridavex.pocket.bean;

public class WPatientBalanceBean {
  private String balance;

  public String getBalance() {
    return balance;
  }

  public void setBalance(String balance) {
    this.balance = balance;
  }
}
