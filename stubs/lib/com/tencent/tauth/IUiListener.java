// Stand-in for the Tencent QQ SDK (com.tencent.tauth.IUiListener), which no registry serves.
// Written from ShareActivity's anonymous listener (onComplete, onError, onCancel; no onWarning).
package com.tencent.tauth;

/**
 * QQ 分享/登录结果回调。
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
