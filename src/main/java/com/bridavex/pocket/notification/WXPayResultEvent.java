package com.bridavex.pocket.notification;

/**
 * 微信支付结果事件（EventBus），paySuccess 为 "success" 表示成功
 */
public class WXPayResultEvent {
    public String prepayId;
    public String paySuccess;
}
