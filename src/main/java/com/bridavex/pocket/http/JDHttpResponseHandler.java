/*
 * Subclasses override onRequestCallback. onSuccess and onFailure each end in one call to it per
 * response. If a logged-in session gets info code 401, the stored user is cleared and
 * ExitDialogActivity opens before the callback runs.
 */
package com.bridavex.pocket.http;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.activity.ExitDialogActivity;
import com.bridavex.pocket.bean.BaseBean;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 把服务器返回的 JSON 解析成 BaseBean&lt;T&gt;，在主线程回调 onRequestCallback；
 * 网络或解析失败时也会回调，此时 isSuccess() 为 false，message 不为空
 */
public class JDHttpResponseHandler<T> extends TextHttpResponseHandler {
    private final TypeReference<BaseBean<T>> type;

    public JDHttpResponseHandler(TypeReference<BaseBean<T>> type) {
        this.type = type;
    }

    public void onRequestCallback(BaseBean<T> result) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        BaseBean<T> result;
        try {
            // fastjson returns null for an empty body and throws on malformed text. Both cases
            // become the parse-failure result below.
            result = JSON.parseObject(responseString, type);
        } catch (Exception e) {
            result = null;
        }
        if (result == null) {
            result = failure("数据解析失败");
        }
        MyApplication app = MyApplication.getInstance();
        if (result.getInfoCode() == 401 && app.userManager.isLogin()) {
            // 登录已失效：清掉本地用户，同一批请求的其他回答不会再弹第二次
            app.userManager.resetUser(null);
            Intent intent = new Intent(app, ExitDialogActivity.class);
            // The activity is started from the application context, which has no task of its own,
            // so FLAG_ACTIVITY_NEW_TASK is required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
        onRequestCallback(result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A status code of 0 means no HTTP response came back. Any other code gives its number in
        // the text, so 500 gives "服务器错误(500)".
        onRequestCallback(failure(statusCode == 0 ? "网络连接失败，请检查网络" : "服务器错误(" + statusCode + ")"));
    }

    private BaseBean<T> failure(String message) {
        // A new BaseBean has success false, infoCode 0 and null data. Callers therefore see a
        // failure that can never trigger the 401 logout.
        BaseBean<T> result = new BaseBean<>();
        result.setMessage(message);
        return result;
    }
}
