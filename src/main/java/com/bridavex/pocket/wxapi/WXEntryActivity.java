/*
 * Shows a payment result screen and also serves as the WeChat callback entry for the unified pay
 * plugin. onCreate chooses a path from the payMethod extra. For one of the two listed labels it
 * only fills the text views from intent extras. Otherwise it builds a WeChat API with the plugin's
 * app id and hands the intent to it, which calls back onReq or onResp. The buttons either close
 * the screen or open the stored charge-history page in a WebViewActivity.
 */
package com.bridavex.pocket.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.WXPayResultListener;
import com.bridavex.pocket.R;
import com.bridavex.pocket.activity.WebViewActivity;
import com.bridavex.pocket.storage.JDStorage;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXEntryActivity";
    /**
     * Static, so the listener stored by setListener is shared by every instance of this activity
     * rather than held per screen.
     */
    private static WXPayResultListener mListener;
    private IWXAPI api;
    @BindView(R.id.tv_pay_result)
    TextView tvResult;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.btn_to_main)
    Button btnToMain;
    @BindView(R.id.btn_pay_result)
    Button btnPayResult;

    /**
     * Filled from intent extras in onCreate; each is null when its extra is absent, and setText on
     * a TextView then shows nothing.
     */
    String payMethod,merOrderId,chargeAount, chargeResult, sId;

    private void setListener(WXPayResultListener mListener) {
        WXEntryActivity.mListener = mListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        payMethod = getIntent().getStringExtra("payMethod");
        merOrderId = getIntent().getStringExtra("merOrderId");
        chargeAount = getIntent().getStringExtra("chargeAount");
        chargeResult = getIntent().getStringExtra("chargeResult");
        sId = getIntent().getStringExtra("sId");
        // The null check comes first so a missing payMethod extra falls to the WeChat branch
        // instead of throwing.
        if(payMethod!=null && (payMethod.equals("微信支付") || payMethod.equals("支付宝支付"))){
            tvPayWay.setText(payMethod);
            tvPayAmount.setText(chargeAount);
            tvPayType.setText("在线缴费");
            tvOrderId.setText(sId);
            tvResult.setText(chargeResult);
        }else{
            api = WXAPIFactory.createWXAPI(this, UnifyPayPlugin.getInstance(this).getAppId());
            Log.d("wxpaydev", "WXEntryActivity onCreate");
            setListener(UnifyPayPlugin.getInstance(this).getWXListener());
            // handleIntent parses the WeChat result carried by the intent and calls onReq or
            // onResp on this activity.
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for this reused instance before the new result is
        // parsed.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.d("WXEntryActivity", "onResp enter");
        int type = resp.getType();
        if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {

        } else {
            // Only a mini-program launch response is acted on: it is logged, passed to the
            // plugin's listener, and the screen closes.
            if (type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                // The cast holds because the response type was just checked to be a mini-program
                // launch.
                WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                String extraData = launchMiniProResp.extMsg;
                Logger.d("onResp   ---   " + extraData);
                final String msg = "onResp   ---   errStr：" + resp.errStr + " --- errCode： " + resp.errCode + " --- transaction： " + resp.transaction + " --- openId：" + resp.openId + " --- extMsg：" + launchMiniProResp.extMsg;

                Logger.d("msg   ---   ".concat(msg));
                UnifyPayPlugin.getInstance(this).getWXListener().onResponse(this, resp);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.btn_to_main)
    void finishOnClick(){
        finish();
    }

    @OnClick(R.id.btn_pay_result)
    void redirectOnClick(){
        Intent intent = new Intent(this, WebViewActivity.class);
        // The history URL is read from storage under CHARGE_HISTORY, with the given default when
        // nothing is stored.
        intent.putExtra("urlstr", JDStorage.getInstance().getStringValue("CHARGE_HISTORY",""));
        startActivity(intent);
        // Finishing removes this result screen, so leaving the web page does not return here.
        finish();
    }
}
