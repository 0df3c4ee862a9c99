// Stand-in for China UMS UnifyPay (com.chinaums.pppay.unify.UnifyPayPlugin), a vendor billing AAR no
// registry serves. A plain stand-in that can reach no payment channel and so answers UNPAID: every
// sendPayRequest is recorded and answered on the main thread with "1000" (not paid). Only a test's own
// call answerPaidForTests(true) makes it answer "0000" (paid); the app never sets it.
// Written from ChargeActivity, PaymentSelectionActivity and the wxapi entry activities.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 银联商务统一支付插件（替代品）：不会真正扣款，默认一律回答“未支付”。
 */
public class UnifyPayPlugin {

    private static final String CODE_PAID = "0000";
    private static final String CODE_NOT_PAID = "1000";
    private static final String APP_ID = "wx0000000000000000";

    private static UnifyPayPlugin instance;
    private static volatile boolean answerPaid;
    private static volatile UnifyPayRequest lastRequest;

    private UnifyPayListener listener;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    /** 记下请求（复制一份），并在主线程回答监听者：默认 "1000" 未支付。 */
    public void sendPayRequest(UnifyPayRequest request) {
        UnifyPayRequest copy = new UnifyPayRequest();
        copy.payChannel = request.payChannel;
        copy.payData = request.payData;
        lastRequest = copy;
        answer(answerPaid);
    }

    /** 占位的微信 appId（本替代品不向微信注册）。 */
    public String getAppId() {
        return APP_ID;
    }

    /** 微信支付回调：errCode 为 0 且测试允许时回答 "0000"，否则回答 "1000" 未支付。 */
    public WXPayResultListener getWXListener() {
        return new WXPayResultListener() {
            @Override
            public void onResponse(Context context, BaseResp resp) {
                answer(resp != null && resp.errCode == 0 && answerPaid);
            }
        };
    }

    private void answer(final boolean paid) {
        final UnifyPayListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    target.onResult(CODE_PAID, "支付成功");
                } else {
                    target.onResult(CODE_NOT_PAID, "未支付：本环境无法连接统一支付");
                }
            }
        });
    }

    /** 仅供测试：为 true 时支付请求回答 "0000" 已支付。默认 false，应用代码从不调用。 */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    /** 仅供测试：最近一次 sendPayRequest 的请求副本（没有时为 null）。 */
    public static UnifyPayRequest getLastRequest() {
        return lastRequest;
    }
}
