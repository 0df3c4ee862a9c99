// Stand-in for China UMS UnifyPay (com.chinaums.pppay.unify.UnifyPayRequest), a vendor AAR no registry
// serves. Written from ChargeActivity and PaymentSelectionActivity, which set the two fields
// (payChannel "01" WeChat, "02" Alipay, as string literals).
package com.chinaums.pppay.unify;

/**
 * 一次支付请求：支付渠道与服务端下发的支付参数。
 */
public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
