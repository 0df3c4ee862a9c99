/*
 * Drives the payment-selection screen under Robolectric against the local API server. Each test
 * logs in the seeded patient, creates a consult over the HTTP client, and opens the screen with
 * the extras a paid consultation sends. Tests then choose a pay method and press pay. They judge
 * what happened from the server's last order id, the request the pay plugin recorded, SDK log
 * lines and toasts. A back press is expected to keep the consult and finish with result code 33.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.utils.pay.PayUtils;
import com.chinaums.pppay.unify.UnifyPayPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentSelectionActivityTest {
    private final MyApplication app = MyApplication.getInstance();
    private ApiServer server;
    private PaymentSelectionActivity activity;
    /**
     * Id the server gave the consult created in setUp; it is sent as the objectId extra, so the
     * screen pays for this consult.
     */
    private String consultId;

    @Before
    public void setUp() {
        // The server must be running before login and the consult request, because both go to it.
        server = TestSupport.start();
        TestSupport.login("13800000001"); // the seeded patient, with a hospital card
        // send returns the handler's answer; its data is a JSON string whose id field is read.
        consultId = JSON.parseObject(TestSupport.send(h -> JDHttpClient.getInstance()
                .reqAddNewConsult(app, "复查结果", "502", "张三", "33", "", h)).getData()).getString("id");
        // the extras AskActivity sends for a paid doctor
        Intent intent = new Intent(app, PaymentSelectionActivity.class).putExtra("doctorId", "502")
                .putExtra("doctorName", "王医生").putExtra("price", "30").putExtra("objectId", consultId)
                .putExtra("requestcode", String.valueOf(AskActivity.CONSULTATION_PAY));
        // setup() runs the lifecycle through resume, so the screen has read its extras and started
        // loading before any test body runs.
        activity = Robolectric.buildActivity(PaymentSelectionActivity.class, intent).setup().get();
    }

    /**
     * Types the amount 30 to match the price extra, selects the pay-method row given by its view
     * id, then presses pay; the row is chosen before pay is pressed.
     */
    private void pay(int method) {
        ((EditText) activity.findViewById(R.id.ed_num)).setText("30");
        TestSupport.click(activity.findViewById(method));
        TestSupport.click(activity.findViewById(R.id.tv_pay_btn));
    }

    @Test
    public void anOrderIdShowsTheOrdersPriceOnTheButton() {
        assertTrue(consultId.contains("E"));
        TextView button = activity.findViewById(R.id.tv_pay_btn);
        // The price arrives asynchronously, so the text is awaited rather than asserted; the price
        // 30 is shown as 30.0.
        TestSupport.idleUntil(() -> button.getText().toString().equals("确认支付￥30.0"));
    }

    @Test
    public void alipayPlacesAnOrderThatTheUnifyPayStandInLeavesUnpaid() {
        // The previous order id is kept so the wait below passes only once a new order has been
        // placed.
        String before = server.lastOrderId();
        pay(R.id.rl_alypay);
        TestSupport.idleUntil(() -> server.lastOrderId() != null && !server.lastOrderId().equals(before));
        String order = server.lastOrderId();
        // The plugin's last request must carry the new order id in its pay data.
        TestSupport.idleUntil(() -> UnifyPayPlugin.getLastRequest() != null && UnifyPayPlugin.getLastRequest().payData.contains(order));
        assertEquals("02", UnifyPayPlugin.getLastRequest().payChannel);
        // The server still reports the order as awaiting payment, and the screen neither closes
        // nor starts another activity.
        assertEquals("WAIT_BUYER_PAY", TestSupport.send(h -> JDHttpClient.getInstance().getPayResult(app, order, PayUtils.EPayType.ALYPAY, h)).getMessage());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRejectedAlipayOrderTakesTheLoadingViewAway() {
        ((EditText) activity.findViewById(R.id.ed_num)).setText("1.234");
        TestSupport.click(activity.findViewById(R.id.rl_alypay));
        TestSupport.click(activity.findViewById(R.id.tv_pay_btn));
        TestSupport.idleUntil(() -> "金额格式不正确".equals(TestSupport.toast()));
        assertEquals(View.GONE, activity.findViewById(R.id.base_loading).getVisibility());
    }

    @Test
    public void weChatSendsTheServersPrepayRequestToTheWeChatSdk() {
        String before = server.lastOrderId();
        pay(R.id.rl_wechatpay);
        // Waits for a new order, as in the rl_alypay case, before looking at the SDK log.
        TestSupport.idleUntil(() -> server.lastOrderId() != null && !server.lastOrderId().equals(before));
        // WeChat is not installed here, so the SDK refuses the PayReq that CallWeixinPay built from the answer
        TestSupport.idleUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }

    @Test
    public void backSavesTheConsultWithResult33() {
        activity.onBackPressed();
        assertEquals("咨询已保存，请在咨询记录中查看", TestSupport.toast());
        // 33 is the result code the caller receives.
        assertEquals(33, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
