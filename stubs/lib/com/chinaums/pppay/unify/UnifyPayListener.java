// Stand-in for China UMS UnifyPay (com.chinaums.pppay.unify.UnifyPayListener), a vendor AAR no registry
// serves. Written from ChargeActivity.
package com.chinaums.pppay.unify;

/**
 * 支付插件的结果回调（在主线程）。
 */
public interface UnifyPayListener {
    void onResult(String resultCode, String msg);
}
