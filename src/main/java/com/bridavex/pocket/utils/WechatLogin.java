/*
 * Finishes a WeChat sign-in in two requests: the authorization code is exchanged for an access
 * token and openid, and both then go to the app's OAuth login. A returned user with a phone is
 * stored and MainActivity opens; otherwise BindPhoneActivity opens with the token and openid. A
 * failure at either step ends in a toast.
 */
package com.bridavex.pocket.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.activity.BindPhoneActivity;
import com.bridavex.pocket.activity.LoginActivity;
import com.bridavex.pocket.activity.MainActivity;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.constants.GlobalConstants;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.http.Header;

/**
 * 微信登录：用授权 code 换 access_token 和 openid，再登录本应用
 */
public class WechatLogin {

    /**
     * A single WeChat API handle, built from the application context and app id when the class
     * loads.
     */
    public static IWXAPI wxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), GlobalConstants.APP_ID, true);
    /**
     * 正在进行微信登录
     */
    public static boolean isWXLogin;
    private static final WechatLogin instance = new WechatLogin();

    public static WechatLogin getInstance() {
        return instance;
    }

    public void loadWXUserInfo(Context context, String code) {
        // The application context keeps the callbacks from holding an activity. It is also why the
        // later startActivity call needs a new-task flag.
        final Context ctx = context.getApplicationContext();
        // 微信的接口直接返回 {"access_token":…, "openid":…}，不是 BaseBean 结构，所以读原始文本
        JDHttpClient.getInstance().requestWechat(ctx, GlobalConstants.APP_ID, GlobalConstants.APPSECRET, code,
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        JSONObject json;
                        try {
                            // Malformed or non-JSON text is treated like a missing token rather
                            // than thrown.
                            json = JSON.parseObject(responseString);
                        } catch (Exception e) {
                            json = null;
                        }
                        if (json == null || TextUtils.isEmpty(json.getString("access_token"))) {
                            // Shows WeChat's errmsg when the reply carries one, and a generic
                            // failure text otherwise.
                            ToastUtils.showShort(json == null || json.getString("errmsg") == null ? "微信授权失败" : json.getString("errmsg"));
                            return;
                        }
                        oauthLogin(ctx, json.getString("access_token"), json.getString("openid"));
                    }

                    // Only the message of the parsed result is shown; no login goes on from this
                    // path.
                    @Override
                    public void onRequestCallback(BaseBean<String> result) {
                        ToastUtils.showShort(result.getMessage());
                    }
                });
    }

    /**
     * 用微信账号登录：已绑定手机的直接进入首页，否则去绑定手机
     */
    private void oauthLogin(final Context ctx, final String accessToken, final String openid) {
        // Set on LoginActivity before the request, so it holds even if the login fails.
        LoginActivity.loginType = "wechat";
        JDHttpClient.getInstance().requestOauthLogin(ctx, accessToken, openid, "wechat",
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> result) {
                        if (!result.isSuccess()) {
                            ToastUtils.showShort(result.getMessage());
                            return;
                        }
                        // The data is the user as a JSON string; empty data means no user and
                        // leads to phone binding.
                        UserBean user = TextUtils.isEmpty(result.getData()) ? null : JSON.parseObject(result.getData(), UserBean.class);
                        Intent intent;
                        if (user != null && !TextUtils.isEmpty(user.getPhone())) {
                            MyApplication.getInstance().userManager.resetUser(user);
                            intent = new Intent(ctx, MainActivity.class);
                        } else {
                            intent = new Intent(ctx, BindPhoneActivity.class);
                            // The binding screen gets the token and openid under the extra keys
                            // accesstoken and openid.
                            intent.putExtra("accesstoken", accessToken);
                            intent.putExtra("openid", openid);
                        }
                        // Needed because ctx is an application context, not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(intent);
                    }
                });
    }
}
