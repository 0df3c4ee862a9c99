/*
 * Carries one payment outcome as five public strings, all set by the constructor: order id, pay
 * type, trade number, result and object id.
 */
package com.bridavex.pocket.notification;

/**
 * 支付结果事件（EventBus）
 */
public class PayResultEvent {
    public String orderId;
    public String payType;
    public String tradeNo;
    public String payResult;
    public String objectId;

    public PayResultEvent(String orderId, String payType, String tradeNo, String payResult, String objectId) {
        this.orderId = orderId;
        this.payType = payType;
        this.tradeNo = tradeNo;
        this.payResult = payResult;
        this.objectId = objectId;
    }
}
