/*
 * Tests the two roles of WXEntryActivity. As the payment result screen, its records button opens
 * the charge-history page kept in JDStorage and closes the screen. As the target of WeChat's
 * mini-program answer, it closes at once and lets a pending WeChat payment in ChargeActivity
 * finish, after which ChargeActivity opens a result screen with the method and outcome. The second
 * test uses ChargeActivityTest's helpers and ApiServer.markPaid to make the order paid.
 */
package com.bridavex.pocket.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.activity.ChargeActivity;
import com.bridavex.pocket.activity.ChargeActivityTest;
import com.bridavex.pocket.activity.WebViewActivity;
import com.bridavex.pocket.bean.FunctionListEntity;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.storage.JDStorage;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.start();
    }

    @After
    public void tearDown() {
        // answerPaidForTests is static state of the plugin, so it is set back to false here and
        // later tests get an unpaid answer.
        UnifyPayPlugin.answerPaidForTests(false);
    }

    @Test
    public void theRecordsButtonOpensTheStoredChargeHistory() {
        Application app = RuntimeEnvironment.getApplication();
        // The function list's CHARGE_HISTORY entry supplies the address, and the screen reads it
        // from storage under that same key.
        String list = TestSupport.send(h -> JDHttpClient.getInstance().requestFuncList(app, h)).getData();
        for (FunctionListEntity entity : JSON.parseArray(list, FunctionListEntity.class)) {
            if (entity.getCode().equals("CHARGE_HISTORY")) {
                JDStorage.getInstance().storeStringValue("CHARGE_HISTORY", entity.getUrl());
            }
        }
        Intent shown = new Intent(app, WXEntryActivity.class).putExtra("payMethod", "微信支付").putExtra("merOrderId", "1")
                .putExtra("sId", "1").putExtra("chargeAount", "10").putExtra("chargeResult", "付款成功");
        // setup() takes the screen through create, start and resume, so its button is ready to
        // click.
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, shown).setup().get();

        TestSupport.click(screen.findViewById(R.id.btn_pay_result));
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "page/charge-history", web.getStringExtra("urlstr"));
        // The screen closes once it has opened the history page.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMiniProgramResponseFromWechatEndsTheWechatPayment() {
        TestSupport.login(ChargeActivityTest.PHONE);
        ChargeActivity charge = ChargeActivityTest.open().get();
        ChargeActivityTest.pay(charge, "40", R.id.rl_wechatpay);
        // The unpaid toast shows that the order exists on the server before it is marked paid.
        TestSupport.idleUntil(() -> "等待买家付款".equals(TestSupport.toast()));
        // The order is marked paid on the server before WeChat's answer arrives, so the follow-up
        // check finds it paid. answerPaidForTests then makes the payment plugin answer paid as
        // well.
        server.markPaid(server.lastOrderId());
        UnifyPayPlugin.answerPaidForTests(true);

        // WeChat answers the mini-program launch through the SDK's message channel to <package>.wxapi.WXEntryActivity.
        Application app = RuntimeEnvironment.getApplication();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = 0;
        // extMsg carries the mini-program's result as JSON with errCode 0000.
        resp.extMsg = "{\"errCode\":\"0000\"}";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // As in WXEntryActivity1Test, the token goes under wx_token_key.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // No target class is set, so send has to reach the package's WXEntryActivity, which the
        // next assertions check.
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent fromWechat = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), fromWechat.getComponent().getClassName());

        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup().get();
        // The callback screen closes at once, and the payment carries on in ChargeActivity.
        assertTrue(callback.isFinishing());
        // ChargeActivity finishes only after it has handled the answer, so the test waits for it.
        TestSupport.idleUntil(charge::isFinishing);
        Intent result = shadowOf(charge).getNextStartedActivity();
        // The result screen is WXEntryActivity again, this time in its result role.
        assertEquals(WXEntryActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("微信支付", result.getStringExtra("payMethod"));
        assertEquals("付款成功", result.getStringExtra("chargeResult"));
    }
}
