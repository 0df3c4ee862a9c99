// Stand-in for the Tencent QQ SDK (com.tencent.tauth.UiError), which no registry serves.
package com.tencent.tauth;

/**
 * QQ SDK 的错误信息（ShareActivity 不读其内容）。
 */
public class UiError {

    public UiError(int errorCode, String errorMessage, String errorDetail) {
    }
}
