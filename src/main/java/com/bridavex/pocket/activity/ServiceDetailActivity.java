/*
 * Shows only the shared empty layout under a titled toolbar with a back arrow, and loads no data.
 */
package com.bridavex.pocket.activity;

import android.os.Bundle;

import com.bridavex.pocket.R;

/**
 * 服务详情
 */
public class ServiceDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_view);
        showCustomView("TOPTITLE", "服务详情", true, false, true);
    }
}
