/*
 * Calls JDHttpClient against the ApiServer and checks what reaches the callbacks: a typed
 * update-info bean, a failure message when nothing listens on the port, login by SMS code, and the
 * paid state of a payment order. Most calls go through TestSupport.send, which gives the request a
 * handler and returns the BaseBean that handler received. The first test builds its own handler to
 * show that a TypeReference produces typed data.
 */
package com.bridavex.pocket.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.UpdateInfo;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.constants.GlobalConstants;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class JDHttpClientTest {

    @Test
    public void updateInfoComesBackAsTypedBean() {
        // Changes the version object that the server returns from validateVersionInfo, so the bean
        // can be compared with 7 and 1.7.
        TestSupport.server().setVersion(7, "1.7", 0);
        final List<BaseBean<UpdateInfo>> got = new ArrayList<>();
        // The anonymous TypeReference subclass keeps the generic type, so getData() is an
        // UpdateInfo rather than raw JSON.
        JDHttpClient.getInstance().updateInfo(RuntimeEnvironment.getApplication(), GlobalConstants.ANDROID_XINJIANGJIAYIN_VERSION,
                new JDHttpResponseHandler<UpdateInfo>(new TypeReference<BaseBean<UpdateInfo>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<UpdateInfo> result) {
                        got.add(result);
                    }
                });
        // The callback arrives later, through the looper, so the test waits until the list holds
        // it.
        TestSupport.idleUntil(() -> !got.isEmpty());
        assertTrue(got.get(0).isSuccess());
        assertEquals(Integer.valueOf(7), got.get(0).getData().getVersionCode());
        assertEquals("1.7", got.get(0).getData().getVersionName());
    }

    @Test
    public void nothingListeningStillCallsBackWithAMessage() {
        // stop hands back the port. Restarting on the same port in finally keeps the base URL the
        // app was given valid for later tests.
        int port = TestSupport.stop();
        try {
            BaseBean<String> result = TestSupport.send(h -> JDHttpClient.getInstance().requestBannerList(RuntimeEnvironment.getApplication(), h));
            assertFalse(result.isSuccess());
            // A refused connection still reaches the callback, with success false and a message.
            assertNotNull(result.getMessage());
        } finally {
            TestSupport.restart(port);
        }
    }

    @Test
    public void onlyThePrintedCodeLogsIn() {
        ApiServer server = TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        String phone = "13900000077";
        // The server draws a random six-digit code for each send and keeps the last one per phone;
        // codeFor reads it back.
        assertTrue(TestSupport.send(h -> JDHttpClient.getInstance().reqSendSms(context, phone, h)).isSuccess());
        String code = server.codeFor(phone);

        // An empty code is rejected by the server's required-parameter check, before any
        // comparison.
        BaseBean<String> missing = TestSupport.send(h -> JDHttpClient.getInstance().requestLogin(context, phone, "", h));
        // The wrong code must differ from the real one. It is 000000 unless that happens to be the
        // real code, and 111111 in that case.
        BaseBean<String> wrong = TestSupport.send(h -> JDHttpClient.getInstance().requestLogin(context, phone, code.equals("000000") ? "111111" : "000000", h));
        assertFalse(missing.isSuccess());
        assertFalse(wrong.isSuccess());
        assertNotNull(wrong.getMessage());

        BaseBean<String> ok = TestSupport.send(h -> JDHttpClient.getInstance().requestLogin(context, phone, code, h));
        assertTrue(ok.isSuccess());
        // On success the data is the user as JSON, with a fresh token issued at login.
        UserBean user = JSON.parseObject(ok.getData(), UserBean.class);
        assertEquals(phone, user.getPhone());
        assertNotNull(user.getToken());
    }

    @Test
    public void aNewOrderIsUnpaidAndAnUnknownOneIsNoOrder() {
        ApiServer server = TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        String phone = "13800000001";
        TestSupport.login(phone);

        // Creates a top-up order. It stays unpaid, because the server sets paid only in markPaid.
        BaseBean<String> order = TestSupport.send(h -> JDHttpClient.getInstance().reqPaymentOrder(context, null, phone, "10", "02", 1, h));
        // The server's message is used as the assertion message, so a refused order shows why it
        // was refused.
        assertTrue(order.getMessage(), order.isSuccess());
        String merOrderId = JSON.parseObject(order.getData()).getString("merOrderId");

        BaseBean<String> unpaid = TestSupport.send(h -> JDHttpClient.getInstance().reqPaymentQuery(context, merOrderId, h));
        // An unpaid order answers with success false and WAIT_BUYER_PAY as the message.
        assertFalse(unpaid.isSuccess());
        assertEquals("WAIT_BUYER_PAY", unpaid.getMessage());
        // An id the server never issued fails with NO_ORDER.
        assertEquals("NO_ORDER", TestSupport.send(h -> JDHttpClient.getInstance().reqPaymentQuery(context, "no-such-order", h)).getMessage());
    }
}
