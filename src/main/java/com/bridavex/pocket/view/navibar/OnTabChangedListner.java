/*
 * Told the index of a bottom tab after it is chosen.
 */
package com.bridavex.pocket.view.navibar;

/**
 * 底部标签切换
 */
public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
