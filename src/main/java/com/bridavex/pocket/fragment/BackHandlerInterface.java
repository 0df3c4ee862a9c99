/*
 * Lets a host activity receive the fragment that BaseFragment.onAttach reports as current.
 */
package com.bridavex.pocket.fragment;

/**
 * 宿主页面记录当前显示的 Fragment
 */
public interface BackHandlerInterface {
    void setCurrentFragment(BaseFragment baseFragment);
}
