package com.bridavex.pocket.activity;

import android.os.Bundle;

import com.bridavex.pocket.R;

/**
 * 诊疗记录
 */
public class VisitDoctorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_view);
        showCustomView("TOPTITLE", "诊疗记录", true, false, true);
    }
}
