/*
 * Stand-in for Umeng push (com.umeng.umsdk:push): a push message.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String after_open;
    public Map<String, String> extra = new HashMap<>();
}
