/*
 * Sends WeChat's sign-in answer into WXEntryActivity1 and WXLoginEntryActivity. answer builds a
 * SendAuth.Resp with the given error code and auth code, sends it through the SDK's MMessageActV2
 * to the entry class, takes the intent that started, and builds the screen from it. With ERR_OK,
 * the code demo must lead to the account of 13800000001 and MainActivity, while newcode must lead
 * to BindPhoneActivity. A cancel just closes the screen, and the login entry shows the outcome as
 * a toast.
 */
package com.bridavex.pocket.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.activity.BindPhoneActivity;
import com.bridavex.pocket.activity.LoginActivity;
import com.bridavex.pocket.activity.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's sign-in answer reaches the entry screens the way the SDK's handleIntent reads it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivity1Test {

    @Before
    public void setUp() {
        TestSupport.start();
        // loginType is static and survives from one test to the next, so it is cleared before the
        // checks that the WeChat path sets it.
        LoginActivity.loginType = null;
    }

    /** The answer's bundle, checksummed by the SDK's own sender and marked as WeChat's, started on the entry screen. */
    private static <T extends Activity> T answer(Class<T> entry, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = MyApplication.getInstance().getPackageName();
        args.targetClassName = entry.getName();
        // This token string is also put on the started intent under wx_token_key below.
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        // The response's fields are written into the bundle that send delivers.
        resp.toBundle(args.bundle);
        MMessageActV2.send(MyApplication.getInstance(), args);
        // Takes the intent that send started from the application and adds the token to it before
        // the screen is built.
        Intent intent = shadowOf(MyApplication.getInstance()).getNextStartedActivity().putExtra("wx_token_key", args.token);
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    @Test
    public void aBoundWeChatAccountLogsIn() {
        assertTrue(answer(WXEntryActivity1.class, BaseResp.ErrCode.ERR_OK, "demo").isFinishing());
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // The account reached through code demo belongs to 13800000001, and it is now the
        // logged-in user.
        assertEquals("13800000001", MyApplication.getInstance().userManager.getUserBean().getPhone());
        assertEquals("wechat", LoginActivity.loginType);
    }

    @Test
    public void aNewWeChatAccountIsAskedForAPhone() {
        answer(WXEntryActivity1.class, BaseResp.ErrCode.ERR_OK, "newcode");
        Intent bind = TestSupport.nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The server turns the code newcode into openid-newcode. No patient is bound to that id,
        // so the app asks for a phone and passes on the openid and the access token, which the
        // server prefixes with wxat-.
        assertEquals("openid-newcode", bind.getStringExtra("openid"));
        assertTrue(bind.getStringExtra("accesstoken").startsWith("wxat-"));
        // No login happens until a phone has been bound.
        assertFalse(MyApplication.getInstance().userManager.isLogin());
        assertEquals("wechat", LoginActivity.loginType);
    }

    @Test
    public void aCancelledSignInCloses() {
        assertTrue(answer(WXEntryActivity1.class, BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        // A cancel starts no screen.
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
    }

    @Test
    public void theLoginEntryToastsTheOutcomeAndCloses() {
        assertTrue(answer(WXLoginEntryActivity.class, BaseResp.ErrCode.ERR_OK, "demo").isFinishing());
        // Each toast is read right after its own answer, so the second check sees the refusal
        // text.
        assertEquals("成功!", TestSupport.toast());
        assertTrue(answer(WXLoginEntryActivity.class, BaseResp.ErrCode.ERR_AUTH_DENIED, null).isFinishing());
        assertEquals("被拒绝", TestSupport.toast());
    }
}
