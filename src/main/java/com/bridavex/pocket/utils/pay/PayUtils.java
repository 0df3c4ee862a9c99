/*
 * Names the payment methods the app can choose between.
 */
package com.bridavex.pocket.utils.pay;

/**
 * 支付相关
 */
public class PayUtils {
    /**
     * 支付方式
     */
    public enum EPayType {
        ALYPAY, PINGPP
    }
}
