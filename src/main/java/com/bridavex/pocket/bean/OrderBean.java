/*
 * Holds the order price as a nullable Long in cents; for example, 1990 stands for 19.90.
 */
package com.bridavex.pocket.bean;

/**
 * 订单，orderPrice 单位为分
 */
public class OrderBean {
  private Long orderPrice;

  public Long getOrderPrice() {
    return orderPrice;
  }

  public void setOrderPrice(Long orderPrice) {
    this.orderPrice = orderPrice;
  }
}
