/*
 * Base class for fragments. On attach it caches the application instance and reports itself to a
 * host that implements BackHandlerInterface. It builds its view through getContentView. Show and
 * dismiss of the loading view are forwarded only when the host is a BaseActivity.
 */
package com.bridavex.pocket.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.activity.BaseActivity;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.manager.UserManager;

/**
 * Fragment 基类：子类在 getContentView 中创建布局，数据加载由子类自己调用 initDataSource
 */
public class BaseFragment extends Fragment implements UserManager.OnUserStateChangeListener {

    protected MyApplication fanrApp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // fanrApp is set here, so subclasses can rely on it from onAttach onward, for example in
        // initDataSource.
        fanrApp = MyApplication.getInstance();
        if (context instanceof BackHandlerInterface) {
            ((BackHandlerInterface) context).setCurrentFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getContentView(inflater, container, savedInstanceState);
    }

    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default returns null, which leaves the fragment with no view; subclasses override
        // this method to inflate their layout.
        return null;
    }

    protected void initDataSource() {
    }

    public void initAdapter() {
    }

    /**
     * 返回 true 表示 Fragment 自己处理了返回键
     */
    public boolean onBackPress() {
        return false;
    }

    @Override
    public void onUserChanged(UserBean user) {
    }

    public void showLoadingView() {
        // getActivity() is null when the fragment is detached, and instanceof on null is false. So
        // both loading calls do nothing when detached or when the host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingView();
        }
    }

    public void dismissLoadingView() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingView();
        }
    }
}
