/*
 * Shows a review form for one CourseEntity passed in the intent and posts the comment and star
 * rating to the server. The entity fills the name and content views, and the submit button runs
 * submitComment, which checks the input before calling JDHttpClient. On a successful response the
 * server's info code becomes the activity result, and the screen closes.
 */
package com.bridavex.pocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.CourseEntity;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the "data" serializable extra in onCreate; initView and submitComment read it and
     * do not check it for null.
     */
    private CourseEntity entity;

    private EditText edit;

    private TextView name;

    private TextView content;

    private RatingBar stars;

    private TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_activity);
        showCustomView("TOPTITLE", "评价", true, false, true);
        name = (TextView) findViewById(R.id.consult_sub_name);
        content = (TextView) findViewById(R.id.consult_sub_content);
        submit = (TextView) findViewById(R.id.consult_sub_submit);
        edit = (EditText) findViewById(R.id.consult_sub_edit);
        stars = (RatingBar) findViewById(R.id.consult_sub_rat);
        // Needs to run before initView, which reads the entity's doctor name and content.
        entity = (CourseEntity) getIntent().getSerializableExtra("data");
        initView();
    }

    private void initView() {
        name.setText(entity.getDoctorName());
        content.setText(entity.getContent());
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consult_sub_submit:
                submitComment();
                break;
        }
    }

    /**
     * Checks the trimmed text first, then the rating, and shows a toast and stops at the first
     * check that fails, so each tap sends at most one request.
     */
    private void submitComment() {
        String comment = edit.getText().toString().trim();
        // The rating is cast to int, which drops any fraction, so a half-star rating of 0.5
        // becomes 0 and is rejected below.
        int point = (int) stars.getRating();
        if (StringUtils.isEmpty(comment)) {
            showToast("请填写评价内容");
            return;
        }
        if (point == 0) {
            showToast("请选择星级");
            return;
        }
        // Sends the entity's id and doctor id together with the comment and the point value; the
        // TypeReference tells the handler how to parse the body as BaseBean<String>.
        JDHttpClient.getInstance().reqSubReview(this, entity.getId(), entity.getDoctorId(),
                comment, point, new JDHttpResponseHandler<String>(
                        new TypeReference<BaseBean<String>>() {
                        }) {

                    @Override
                    public void onRequestCallback(BaseBean<String> data) {
                        if (data.isSuccess()) {
                            Intent intent = new Intent();
                            // The response's info code becomes the result code that the calling
                            // activity receives, with an empty intent.
                            FeedBackActivity.this.setResult(data.getInfoCode(), intent);
                            ToastUtils.showShort("谢谢您的评价");
                            FeedBackActivity.this.finish();
                        } else {
                            // On failure the server's message is shown and the form stays open so
                            // the user can resubmit.
                            ToastUtils.showShort(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
