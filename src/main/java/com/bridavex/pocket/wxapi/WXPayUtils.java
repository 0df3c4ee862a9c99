/*
 * Starts WeChat Pay in two steps. WeixinPay asks the app's server for a prepay order through
 * JDHttpClient. On a successful callback, CallWeixinPay copies the order's fields into a PayReq
 * and sends it through a WeChat API registered under the app's constant id.
 */
package com.bridavex.pocket.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.PrepayBean;
import com.bridavex.pocket.constants.GlobalConstants;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayUtils {

    /**
     * Shared static field, replaced on every CallWeixinPay call.
     */
    private static IWXAPI api;

    /**
     * Requests a prepay order for account and objectId, then launches WeChat Pay. A success with null
     * data does nothing, and a failure shows the server's message.
     */
    public static void WeixinPay(final Context context, String account, String objectId) {
        JDHttpClient.getInstance().getPerPayId(context, account, objectId,
                new JDHttpResponseHandler<PrepayBean>(new TypeReference<BaseBean<PrepayBean>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<PrepayBean> response) {
                        if (response.isSuccess()) {
                            if (null != response.getData()) {
                                CallWeixinPay(response.getData(), context);
                            }
                        } else {
                            Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    public static void CallWeixinPay(PrepayBean order, Context context) {

        // A new API object is created and registered on each call, so no earlier setup is needed
        // before paying.
        api = WXAPIFactory.createWXAPI(context, GlobalConstants.APP_ID);
        api.registerApp(GlobalConstants.APP_ID);
        PayReq req = new PayReq();
        // Each field is copied unchanged from the server's prepay order; nothing here computes or
        // checks the signature, so the request is sent exactly as the server built it.
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.packageValue = order.getPackageValue();
        req.sign = order.getSign();
        api.sendReq(req);
    }
}
