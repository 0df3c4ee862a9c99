/*
 * Receives WeChat sign-in results. onCreate builds an API with the app's constant id and passes
 * the launching intent to it, which calls onResp. A cancelled request closes the screen; a
 * successful SendAuth response hands its code to WechatLogin to load the user info, then closes.
 */
package com.bridavex.pocket.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.bridavex.pocket.constants.GlobalConstants;
import com.bridavex.pocket.utils.WechatLogin;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity1 extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so each onCreate replaces the instance shared by all copies of this activity.
     */
    private static IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, GlobalConstants.APP_ID);
        api.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only cancel and success are handled; other error codes, and a success that is not a
        // SendAuth response, leave the activity open.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                    Logger.d("info is2>>>>>",((SendAuth.Resp) resp).code + "---" + ((SendAuth.Resp) resp).country + "---" + ((SendAuth.Resp) resp).lang + "---" + ((SendAuth.Resp) resp).state + "---" + ((SendAuth.Resp) resp).url);
                    WechatLogin.getInstance().loadWXUserInfo(this,code);
                    finish();
                }
                break;
        }
    }
}
