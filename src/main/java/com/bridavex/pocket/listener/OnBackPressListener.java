/*
 * Callback fired when the navigation bar's back button is clicked.
 */
package com.bridavex.pocket.listener;

/**
 * 导航栏返回接口
 */
public interface OnBackPressListener {
    void onBackNavClick();
}
