/*
 * Single-field text entry screen. Its title comes from the "title" extra. The toolbar confirm
 * button sends the trimmed text back to the caller as the "content" extra with RESULT_OK and
 * closes the screen. Empty input shows a toast and keeps the screen open.
 */
package com.bridavex.pocket.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.R;
import com.bridavex.pocket.listener.OnContinuousClickListener;
import com.umeng.analytics.MobclickAgent;

public class InforInputActivity extends BaseActivity {
    @BindView(R.id.input_et)
    EditText inputEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_input);
        ButterKnife.bind(this);
        showCustomView("TOPTITLE", getIntent().getStringExtra("title"), true, true, true);
        setRightTvFunc(R.string.confirm, R.color.textColorNormal, new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View v) {
                // The empty check runs on the trimmed text, so input of only spaces is refused.
                if (!TextUtils.isEmpty(inputEt.getText().toString().trim())) {
                    // The result is written onto the launching intent itself, so any extras the
                    // caller supplied come back alongside "content".
                    getIntent().putExtra("content", inputEt.getText().toString().trim());
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    ToastUtils.showShort("请输入内容");
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported in pairs so the analytics library can time how long this
        // screen was in the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
