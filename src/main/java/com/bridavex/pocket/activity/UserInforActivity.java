/*
 * Lets the user edit their nickname and gender and save both to the server. The two rows start
 * from the current user, and tapping a row opens InforInputActivity with a title. The returned
 * content updates the row, and gender is accepted only as 男 or 女. Confirm sends the row values,
 * maps gender to 1 for 男 and 0 otherwise, and on success updates the stored user, returns the
 * gender text and closes.
 */
package com.bridavex.pocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.constants.IntentConstants;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.listener.OnContinuousClickListener;
import com.bridavex.pocket.widget.PreferenceRightDetailView;

/**
 * 个人信息：修改昵称和性别，保存后把性别（男/女）以 extra sex 回传
 */
public class UserInforActivity extends BaseActivity implements View.OnClickListener {

    private PreferenceRightDetailView nickName;
    private PreferenceRightDetailView gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_infor);
        showCustomView("TOPTITLE", "个人信息", true, true, true);
        setRightTvFunc(R.string.confirm, R.color.textColorNormal, new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View v) {
                save();
            }
        });
        UserBean user = application.userManager.getUserBean();
        nickName = (PreferenceRightDetailView) findViewById(R.id.user_nickname);
        gender = (PreferenceRightDetailView) findViewById(R.id.user_gender);
        nickName.setContent(user.getNickName());
        // Sex 1 shows 男, while null, 0 or any other value shows 女.
        gender.setContent(user.getSex() != null && user.getSex() == 1 ? "男" : "女");
        nickName.setOnClickListener(this);
        gender.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the nickname row is handled as the gender row; only these two rows
        // use this listener.
        Intent intent = new Intent(this, InforInputActivity.class);
        if (v.getId() == R.id.user_nickname) {
            intent.putExtra("title", "修改昵称");
            startActivityForResult(intent, IntentConstants.NICKNAME);
        } else {
            intent.putExtra("title", "修改性别（男/女）");
            startActivityForResult(intent, IntentConstants.GENDER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early on any other result, so data is read only for RESULT_OK results.
        if (resultCode != RESULT_OK) {
            return;
        }
        String content = data.getStringExtra("content");
        if (requestCode == IntentConstants.NICKNAME) {
            nickName.setContent(content);
        } else if (requestCode == IntentConstants.GENDER) {
            // Text such as 男性 is rejected with a toast, and the previous value is kept.
            if ("男".equals(content) || "女".equals(content)) {
                gender.setContent(content);
            } else {
                ToastUtils.showShort("性别请填写男或女");
            }
        }
    }

    private void save() {
        final UserBean user = application.userManager.getUserBean();
        final String name = nickName.getContent().toString();
        final String sex = gender.getContent().toString();
        // Only the exact text 男 maps to 1; everything else, including 女, maps to 0.
        final int sexValue = "男".equals(sex) ? 1 : 0;
        showLoadingView();
        // The user id is held as a string and converted to a Long here, so it must be numeric.
        JDHttpClient.getInstance().requestUpdateUserInfo(this, Long.valueOf(user.getId()), name, sexValue, null, null, null, null,
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> result) {
                        // The overlay is dismissed before branching, so it is hidden after a
                        // success and after a failure alike.
                        dismissLoadingView();
                        if (result.isSuccess()) {
                            user.setNickName(name);
                            user.setSex(sexValue);
                            // The local user is changed only after the server accepts, and is then
                            // handed back to UserManager.
                            application.userManager.resetUser(user);
                            // Returns the gender text (男 or 女), not the 1 or 0 that was sent to
                            // the server.
                            setResult(RESULT_OK, new Intent().putExtra("sex", sex));
                            finish();
                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                });
    }
}
