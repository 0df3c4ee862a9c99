/*
 * Reads resultStatus from the raw map and picks result_code and auth_code out of the &-separated
 * result string. A null map, or a missing result entry, leaves the affected fields null.
 */
package com.bridavex.pocket.utils.AliPay;

import java.util.Map;

/**
 * 支付宝授权结果；result 形如 "success=true&result_code=200&auth_code=xxx"
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Only the first '=' splits a pair, so "auth_code=a=b" yields "a=b". A pair with no
            // '=' is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // With removeBrackets set, "\"200\"" becomes 200. The length check stops a lone quote,
            // which both starts and ends the value, from reaching substring(1, 0), which would
            // throw.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            // Keys are matched by prefix of the whole pair, so other keys such as success are
            // ignored.
            if (pair.startsWith("result_code=")) {
                resultCode = value;
            } else if (pair.startsWith("auth_code=")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
