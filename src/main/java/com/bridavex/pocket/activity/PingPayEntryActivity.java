/*
 * Asks the server for the result of the payment named by the "tradeNo" extra, broadcasts it, then
 * closes. onCreate starts the request at once. The callback turns the success flag into "success"
 * or "fail", takes the object id from the response data, and posts a PayResultEvent tagged
 * "PingPay" before finishing. The two buttons wired by the view binding both just finish the
 * activity.
 */
package com.bridavex.pocket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.notification.PayResultEvent;
import com.bridavex.pocket.utils.pay.PayUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class PingPayEntryActivity extends Activity {
    TextView tvResult;
    TextView tvPayWay;
    TextView tvPayAmount;
    TextView tvPayType;

    String tradeNo;
    String objectId;
    String payResult;

    Button btnPayResult;
    Button btnToMain;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        ButterKnife.bind(this);
        Intent intent = getIntent();
        tradeNo = intent.getStringExtra("tradeNo");
        objectId = intent.getStringExtra("orderId");
        // Stays empty until the callback sets it.
        payResult = "";
        // 查询充值结果
        JDHttpClient.getInstance().getPayResult(this, tradeNo, PayUtils.EPayType.PINGPP,
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> response) {
                        payResult = response.isSuccess() ? "success" : "fail";
                        // Replaces the "orderId" extra read above, so the posted event carries the
                        // server's value.
                        objectId = response.getData();
                        EventBus.getDefault().post(new PayResultEvent(tradeNo, "PingPay", tradeNo, payResult, objectId));
                        // Finishes after posting, whether the server reported success or failure.
                        finish();
                    }
                });

    }

    /**
     * Click target of btn_to_main, set up by the view binding.
     */
    void finishOnClick() {
        finish();
    }

    /**
     * Click target of btn_pay_result, set up by the view binding; it behaves like finishOnClick.
     */
    void redirectOnClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking needs onPause and onResume to be called in pairs.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
