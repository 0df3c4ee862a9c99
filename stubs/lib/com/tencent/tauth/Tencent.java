// Stand-in for the Tencent QQ SDK (com.tencent.tauth.Tencent), which no registry serves. A plain stand-in
// for a share/sign-in service it cannot reach: there is never a QQ session, and shareToQQ answers the
// listener with onError ("QQ未安装"), never with a fake success. Written from ShareActivity.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * QQ 互联入口（替代品）：无法连到 QQ，分享一律以 onError 回答。
 */
public class Tencent {

    /** shareToQQ 回答的错误码：QQ 不可用。 */
    private static final int ERROR_QQ_NOT_AVAILABLE = -6;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** 没有 QQ 登录，会话永远无效。 */
    public boolean isSessionValid() {
        return false;
    }

    /** 没有 QQ 登录，也就没有 openId。 */
    public String getOpenId() {
        return null;
    }

    /** 无法调起 QQ：立即以 onError 回答（不是成功，也不是取消）。 */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ未安装", "本环境无法调起QQ，分享未发出"));
        }
    }

    /** 替代品不会启动 QQ 的页面，所以没有要处理的返回结果。 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
