package com.bridavex.pocket.activity;

import android.os.Bundle;

import com.bridavex.pocket.R;

/**
 * 我的帖子
 */
public class MySocialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_view);
        showCustomView("TOPTITLE", "我的帖子", true, false, true);
    }
}
