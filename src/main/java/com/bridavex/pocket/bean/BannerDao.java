/*
 * Holds a list of BannerEntity items behind a getter and setter; the list stays null until set.
 */
package com.bridavex.pocket.bean;

import java.util.List;

public class BannerDao {
  private List<BannerEntity> bannerEntities;

  public List<BannerEntity> getBannerEntities() {
    return bannerEntities;
  }

  public void setBannerEntities(List<BannerEntity> bannerEntities) {
    this.bannerEntities = bannerEntities;
  }
}
