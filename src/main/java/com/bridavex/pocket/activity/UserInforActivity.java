package com.bridavex.pocket.activity;

import android.os.Bundle;

import com.bridavex.pocket.R;

/**
 * 个人信息
 */
public class UserInforActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_view);
        showCustomView("TOPTITLE", "个人信息", true, false, true);
    }
}
