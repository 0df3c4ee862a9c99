/*
 * Lets a signed-in user link or unlink their account with a hospital visit card, and uses the
 * cached UserBean to decide which controls to show. onCreate binds the views, then initViews picks
 * the bound or unbound layout by whether the user has a visit card. The ID-number and name rows
 * each open InforInputActivity for a result, and onActivityResult writes the returned text back
 * into the matching row. bindHos sends phone, name and ID number to the server and, on success,
 * copies the returned fields into the user and opens MainActivity. unBindHos clears the card and
 * ID number and returns RESULT_OK to the caller.
 */
package com.bridavex.pocket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.constants.IntentConstants;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.listener.OnContinuousClickListener;
import com.bridavex.pocket.widget.PreferenceRightDetailView;
import com.umeng.analytics.MobclickAgent;

public class BindHospitalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These five fields are filled by BindHospitalActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they are null before that call.
     */
    PreferenceRightDetailView mIdCard;
    PreferenceRightDetailView mRealName;
    TextView bindStatus;
    ScrollView scrollView;
    LinearLayout tipll;

    private TextView mBindBtn;
    private TextView mUnBindBtn;
    private TextView mVersion;
    /**
     * True when the cached user has a non-empty visit card; only initViews sets it.
     */
    private boolean isBind;
    private UserBean userBean;
    private boolean flag;
    private String id_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_hospital);
        // Must run before initViews, which reads the ButterKnife-bound fields such as mIdCard,
        // bindStatus and tipll.
        ButterKnife.bind(this);
        userBean = application.userManager.getUserBean();
        mBindBtn = (TextView) findViewById(R.id.tv_bind_btn);
        mUnBindBtn = (TextView) findViewById(R.id.tv_unbind_btn);
        mVersion = (TextView) findViewById(R.id.cur_version);
        mVersion.setText("当前版本： " + MyApplication.getVersionName());
        // Called only after both the ButterKnife binding and the findViewById lookups above,
        // because it toggles mBindBtn and mUnBindBtn as well as the bound fields.
        initViews();
        mIdCard.setOnClickListener(this);
        mRealName.setOnClickListener(this);
        mBindBtn.setOnClickListener(new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View view) {
                bindHos();
            }
        });
        mUnBindBtn.setOnClickListener(new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View view) {
                unBindHos();
            }
        });
        showCustomView("TOPTITLE", "实名认证", true, false, true);
    }

    private void initViews() {
        // A visit card that is null or "" counts as unbound. In that case the ID and name rows,
        // the bind button and the tip are shown, and the unbind button and status are hidden.
        // tipll is only changed in the unbound branch, so in the bound case it keeps its layout
        // default.
        isBind = !TextUtils.isEmpty(userBean.getVisitCard()) ? true : false;
        if (isBind) {
            bindStatus.setVisibility(View.VISIBLE);
            mIdCard.setVisibility(View.GONE);
            mBindBtn.setVisibility(View.GONE);
            mUnBindBtn.setVisibility(View.VISIBLE);
            mRealName.setVisibility(View.GONE);
        } else {
            mIdCard.setVisibility(View.VISIBLE);
            mRealName.setVisibility(View.VISIBLE);
            mBindBtn.setVisibility(View.VISIBLE);
            mUnBindBtn.setVisibility(View.GONE);
            bindStatus.setVisibility(View.GONE);
            tipll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the user's phone plus whatever the name and ID rows currently hold, as filled in
     * through onActivityResult. The loading view is dismissed in the callback on both outcomes.
     */
    public void bindHos() {
        showLoadingView();
        JDHttpClient
                .getInstance()
                .requesthospitalBind(this, userBean.getPhone(), mRealName.getContent().toString(), mIdCard.getContent().toString(),
                        new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                        }) {
                            @Override
                            public void onRequestCallback(BaseBean<String> baseBean) {
                                dismissLoadingView();
                                if (baseBean.isSuccess()) {
                                    // The data string is parsed as a JSON object. Its realName is
                                    // stored as both the real name and the nickname.
                                    JSONObject object = JSONObject.parseObject(baseBean.getData());
                                    userBean.setVisitCard(object.getString("visitCard"));
                                    userBean.setHospitalId(object.getLong("hospitalId"));
                                    userBean.setRealName(object.getString("realName"));
                                    userBean.setNickName(object.getString("realName"));
                                    userBean.setIdNo(object.getString("idNo"));
                                    // Hands the updated bean to the user manager before
                                    // MainActivity starts and this screen finishes; on failure the
                                    // screen stays open and shows the server message.
                                    application.userManager.resetUser(userBean);
                                    startActivity(new Intent(BindHospitalActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    ToastUtils.showShort(baseBean.getMessage());
                                }
                            }
                        });
    }

    /**
     * On success the visit card and ID number become empty strings, which initViews would treat as
     * unbound. The name and hospital ID are left as they were.
     */
    public void unBindHos() {
        showLoadingView();
        JDHttpClient
                .getInstance()
                .requesthospitalUnBind(this,
                        new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                        }) {
                            @Override
                            public void onRequestCallback(BaseBean<String> baseBean) {
                                dismissLoadingView();
                                if (baseBean.isSuccess()) {
                                    userBean.setVisitCard("");
                                    userBean.setIdNo("");
                                    application.userManager.resetUser(userBean);
                                    // RESULT_OK tells the activity that started this one for a
                                    // result that the card was removed.
                                    BindHospitalActivity.this.setResult(Activity.RESULT_OK);
                                    finish();
                                } else {
                                    ToastUtils.showShort(baseBean.getMessage());
                                }
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        // The two rows share one InforInputActivity and are told apart by the title extra and by
        // the request code, IDCARD or REALNAME.
        switch (v.getId()) {
            case R.id.id_card:
                Intent idintent = new Intent(this, InforInputActivity.class);
                idintent.putExtra("title", "填写身份证");
                startActivityForResult(idintent, IntentConstants.IDCARD);
                break;
            case R.id.realname_tv:
                Intent intent = new Intent(this, InforInputActivity.class);
                intent.putExtra("title", "填写姓名");
                startActivityForResult(intent, IntentConstants.REALNAME);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. The returned "content" extra replaces the matching
        // row's text, so cancelling keeps the previous value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IntentConstants.IDCARD:
                    mIdCard.setContent(data.getStringExtra("content"));
                    break;
                case IntentConstants.REALNAME:
                    mRealName.setContent(data.getStringExtra("content"));
            }
        } else {
            //失败
            Log.d("error", "error");
        }
    }

    /**
     * onPause and onResume report to MobclickAgent as a pair for each time this screen is shown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 友盟
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟
        MobclickAgent.onResume(this);
    }
}
