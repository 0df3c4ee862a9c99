// Stand-in for China UMS UnifyPay (com.chinaums.pppay.unify.WXPayResultListener), a vendor AAR no registry
// serves. Written from wxapi/WXEntryActivity and wxapi/WXPayEntryActivity.
package com.chinaums.pppay.unify;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 把微信支付的回调交给支付插件。
 */
public interface WXPayResultListener {
    void onResponse(Context context, BaseResp resp);
}
