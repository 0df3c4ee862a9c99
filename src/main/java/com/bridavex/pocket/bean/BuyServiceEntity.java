/*
 * Holds the texts for one purchasable service: name, detail, current and former price, distance
 * and sold count. Every value is a String, so prices, distance and counts are kept exactly as set.
 * No arithmetic, comparison or formatting happens in this class.
 */
package com.bridavex.pocket.bean;

public class BuyServiceEntity {
  private String serviceName;
  private String serviceDetail;
  private String serviceNowPrice;
  private String serviceOldPrice;
  private String distance;
  private String sold;

  public String getServiceName() {
    return serviceName;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public String getServiceDetail() {
    return serviceDetail;
  }

  public void setServiceDetail(String serviceDetail) {
    this.serviceDetail = serviceDetail;
  }

  public String getServiceNowPrice() {
    return serviceNowPrice;
  }

  public void setServiceNowPrice(String serviceNowPrice) {
    this.serviceNowPrice = serviceNowPrice;
  }

  public String getServiceOldPrice() {
    return serviceOldPrice;
  }

  public void setServiceOldPrice(String serviceOldPrice) {
    this.serviceOldPrice = serviceOldPrice;
  }

  public String getDistance() {
    return distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  public String getSold() {
    return sold;
  }

  public void setSold(String sold) {
    this.sold = sold;
  }
}
