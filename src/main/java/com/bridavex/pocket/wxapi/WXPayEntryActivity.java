/*
 * Shows a payment result screen in one of two modes. If the launch intent carries a payMethod
 * extra equal to either of two method labels, the views are filled from intent extras and nothing
 * else is set up. Otherwise the activity builds a WeChat API handle from the UnifyPayPlugin app
 * id, stores the plugin's WeChat listener in a static field, and passes the intent to the SDK,
 * which calls back into onResp. onResp forwards pay responses to that listener and closes the
 * screen, while the two buttons either close it or open WebViewActivity on a stored charge-history
 * URL.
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
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	/**
	 * Filled from launch extras in onCreate and shown only on the local-result path; the field and
	 * key spelling "chargeAount" must match what the launching code puts in the intent.
	 */
	String payMethod, merOrderId, chargeResult, chargeAount, sId;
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

	private IWXAPI api;

	/**
	 * Static, so it is shared by every instance: each WeChat-path onCreate overwrites it, and
	 * onResp reads whichever value was stored last.
	 */
	private static WXPayResultListener mListener;

	private void setListener(WXPayResultListener mListener) {
		WXPayEntryActivity.mListener = mListener;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);

        payMethod = getIntent().getStringExtra("payMethod");
        merOrderId = getIntent().getStringExtra("merOrderId");
        chargeAount = getIntent().getStringExtra("chargeAount");
        chargeResult = getIntent().getStringExtra("chargeResult");
        sId = getIntent().getStringExtra("sId");
        // The null check comes first so an intent without payMethod falls through to the WeChat
        // path; the early return means api is never created on this path.
        if (payMethod != null && (payMethod.equals("微信支付") || payMethod.equals("支付宝支付"))) {
            tvPayWay.setText(payMethod);
            tvPayAmount.setText(chargeAount);
            tvPayType.setText("在线缴费");
            tvOrderId.setText(sId);
            tvResult.setText(chargeResult);
            return;
        }
        api = WXAPIFactory.createWXAPI(this, UnifyPayPlugin.getInstance(this)
                .getAppId());

        Log.d("PayDebug", "WXPayEntryActivity onCreate");
        // Stored ahead of handleIntent, since handleIntent is what delivers responses to onResp.
        setListener(UnifyPayPlugin.getInstance(this).getWXListener());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one, not the one from
        // onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.d("WXPayEntryActivity", "onResp enter");

		// 5: WeChat pay response
		if (resp.getType() == 5) {
			// With no listener stored, the pay response is dropped but the screen still closes
			// below.
			if (mListener != null) {
				mListener.onResponse(this, resp);
			}

			// Only pay responses close the screen; any other response type leaves it open.
			finish();
		}
	}

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.btn_to_main)
    void finishOnClick() {
        finish();
    }

    @OnClick(R.id.btn_pay_result)
    void redirectOnClick() {
        Intent intent = new Intent(this,WebViewActivity.class);
        // The URL comes from storage under "CHARGE_HISTORY"; if nothing is stored, the
        // empty-string default is passed instead.
        intent.putExtra("urlstr", JDStorage.getInstance().getStringValue("CHARGE_HISTORY",""));
        startActivity(intent);
        // Finishing after the start removes this screen from the back stack, so Back from the web
        // view skips it.
        finish();
    }
}
