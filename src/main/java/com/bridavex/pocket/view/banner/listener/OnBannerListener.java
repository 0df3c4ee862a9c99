/*
 * Callback for a banner tap, given the index of the image shown.
 */
package com.bridavex.pocket.view.banner.listener;

/**
 * 轮播图点击
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
