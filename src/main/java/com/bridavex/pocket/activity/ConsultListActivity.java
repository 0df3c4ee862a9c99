package com.bridavex.pocket.activity;

import android.os.Bundle;

import com.bridavex.pocket.R;

/**
 * 咨询记录
 */
public class ConsultListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_view);
        showCustomView("TOPTITLE", "咨询记录", true, false, true);
    }
}
