/*
 * Shows account settings: a password item that opens ForgetPswActivity, the user's phone number,
 * the app version and the state of third-party account bindings. onCreate binds the views through
 * ButterKnife and fills the phone and version from the application. It also starts a server
 * request whose callback later updates the third-party item's style.
 */
package com.bridavex.pocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.BindInfoBean;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.widget.PreferenceRightDetailView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_update_psw)
    PreferenceRightDetailView tvUpdatePsw;
    @BindView(R.id.tv_update_phone)
    PreferenceRightDetailView tvUpdatePhone;
    @BindView(R.id.tv_third_party)
    PreferenceRightDetailView tvThirdParty;
    @BindView(R.id.tv_version)
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        tvUpdatePsw.setOnClickListener(this);
        tvUpdatePsw.setOnClickListener(this);
        // TextUtils.isEmpty is true for both null and "", so in either case the phone item keeps
        // its layout default.
        if (!TextUtils.isEmpty(application.userManager.getUserBean().getPhone())) {
            tvUpdatePhone.setContent(application.userManager.getUserBean().getPhone());
        }
        // Runs asynchronously; the third-party item shows its default style until the callback
        // arrives.
        getThirdInfo();
        version.setText(MyApplication.getVersionName());
        showCustomView("TOPTITLE", "设置", true, false, true);
    }

    /**
     * 获取第三方信息
     */
    private void getThirdInfo() {
        // Sends the user id as a Long and expects the data field back as a JSON array string. Only
        // a successful response is parsed; a failed one leaves the item unchanged without any
        // message.
        JDHttpClient.getInstance().requestThirdParty(this, Long.valueOf(application.userManager.getUserBean().getId()), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {

            @Override
            public void onRequestCallback(BaseBean<String> res) {
                if (res.isSuccess()) {
                    List<BindInfoBean> list = new ArrayList<>();
                    try {
                        list = JSONArray.parseArray(res.getData(), BindInfoBean.class);
                        if (list != null) {
                            // Maps the binding count to a content style: two bindings give 4, one
                            // binding of type "qq" gives 2, and one of any other type gives 3. An
                            // empty or null list skips every branch and leaves the style as it
                            // was.
                            if (list.size() == 2) {
                                tvThirdParty.setContentStyle(4);
                            } else if (list.size() == 1) {
                                String type = list.get(0).getType();
                                if ("qq".equals(type)) {
                                    tvThirdParty.setContentStyle(2);
                                } else {
                                    tvThirdParty.setContentStyle(3);
                                }
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("数据出错了！");
                    }
                }
            }
        });
    }

    /**
     * Only the password item is handled; clicks from other views using this listener fall through.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_update_psw) {
            startActivity(new Intent(this, ForgetPswActivity.class));
        }
    }

    @Override
    protected void onPause() {
        // onPause and onResume report this screen's visits to the analytics SDK as a pair.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
