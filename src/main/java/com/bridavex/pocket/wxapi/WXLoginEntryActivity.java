/*
 * Receives WeChat responses through the API held in WechatLogin.wxApi, which must be set before
 * this activity starts. Each response shows a toast for its outcome, except a success while a
 * WeChat login is flagged. It then resets WechatLogin.isWXLogin and closes the screen; incoming
 * requests and new intents also close it.
 */
package com.bridavex.pocket.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bridavex.pocket.utils.WechatLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXLoginEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatLogin.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A success while isWXLogin is set finishes with no toast; any other success shows
                // the success toast.
                if(WechatLogin.isWXLogin){
                    finish();
                }
                else{
                    Toast.makeText(WXLoginEntryActivity.this, "成功!", Toast.LENGTH_LONG).show();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(WXLoginEntryActivity.this, "取消!", Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(WXLoginEntryActivity.this, "被拒绝", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(WXLoginEntryActivity.this, "失败!", Toast.LENGTH_LONG).show();
                break;
        }
        // The flag is cleared on every response, so a later success counts as a non-login one
        // unless the login flow sets it again.
        WechatLogin.isWXLogin = false;
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WechatLogin.wxApi.handleIntent(intent, this);
        finish();
    }
}
