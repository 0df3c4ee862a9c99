/*
 * Checks that the payment entry screen looks up a trade number, posts exactly one PayResultEvent
 * on the default EventBus, and then finishes itself. The test subscribes itself to the bus for the
 * length of each test and collects events in a list. It places a real prepay order through
 * WXPayUtils for a new consult. It then opens the screen twice on that order, once before and once
 * after the server marks it paid.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.notification.PayResultEvent;
import com.bridavex.pocket.wxapi.WXPayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.ApiServer;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

@RunWith(RobolectricTestRunner.class)
public class PingPayEntryActivityTest {
    private final MyApplication app = MyApplication.getInstance();
    /**
     * Filled by onEvent; cleared before each screen launch so the count covers one launch.
     */
    private final List<PayResultEvent> events = new ArrayList<>();
    private ApiServer server;

    @Subscribe
    public void onEvent(PayResultEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        server = TestSupport.start();
        TestSupport.login("13900000681");
        // Without registration onEvent receives nothing; tearDown unregisters so the default bus
        // drops this test instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Launches the screen with the trade number, idles until it finishes on its own, and returns
     * its one event; zero or two events fail the test.
     */
    private PayResultEvent queried(String tradeNo) {
        events.clear();
        PingPayEntryActivity activity = Robolectric.buildActivity(PingPayEntryActivity.class,
                new Intent(app, PingPayEntryActivity.class).putExtra("tradeNo", tradeNo)).setup().get();
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(1, events.size());
        return events.get(0);
    }

    @Test
    public void postsTheOrdersStateAndCloses() {
        String consultId = JSON.parseObject(TestSupport.send(h -> JDHttpClient.getInstance()
                .reqAddNewConsult(app, "复诊", "503", "小郑", "35", "", h)).getData()).getString("id");
        String before = server.lastOrderId();
        WXPayUtils.WeixinPay(app, "13900000681", consultId); // the prepay order WeChat would be asked to pay
        // The new order id marks that the prepay request has reached the server.
        TestSupport.idleUntil(() -> server.lastOrderId() != null && !server.lastOrderId().equals(before));
        String tradeNo = server.lastOrderId();

        PayResultEvent unpaid = queried(tradeNo);
        assertEquals("fail", unpaid.payResult);
        assertEquals(tradeNo, unpaid.tradeNo);

        // Once marked paid, the same trade number yields success, type PingPay and the consult id
        // as objectId.
        server.markPaid(tradeNo);
        PayResultEvent paid = queried(tradeNo);
        assertEquals("success", paid.payResult);
        assertEquals("PingPay", paid.payType);
        assertEquals(consultId, paid.objectId);
        assertTrue(consultId.contains("E"));
    }
}
