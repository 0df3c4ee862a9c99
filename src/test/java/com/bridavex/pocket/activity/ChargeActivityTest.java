/*
 * Covers the recharge screen for one logged-in patient whose pre-type, out-patient 1 or in-patient
 * 2, the backend can switch. The static open and pay helpers, also used by other tests, start the
 * screen, wait for the balance and the pre-selected path, then type an amount, pick a channel and
 * press pay. Orders are observed through the backend's last order id and through the payment
 * plugin's last request. The tests cover validation, the in-patient confirm dialog, unpaid WeChat
 * orders, a paid Alipay order handled on return, and two private helpers reached by reflection.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.wxapi.WXEntryActivity;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
    public static final String PHONE = "13800000001";
    private ApiServer server;
    private ActivityController<ChargeActivity> controller;
    private ChargeActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.start();
        TestSupport.login(PHONE);
    }

    @After
    public void tearDown() {
        // Restores pre-type 1, the out-patient state most tests expect, after the in-patient test
        // has switched it to 2.
        server.setPreType(PHONE, 1);
    }

    /** Opens the screen as the home function grid does (EMBRYO_RENEWAL) and waits for both answers. */
    public static ActivityController<ChargeActivity> open() {
        ActivityController<ChargeActivity> c = Robolectric.buildActivity(ChargeActivity.class,
                new Intent().putExtra("name", "在线充值")).setup();
        ChargeActivity a = c.get();
        // The != makes the wait end only when exactly one of the two path radios is checked and
        // the balance text is filled.
        TestSupport.idleUntil(() -> ((TextView) a.findViewById(R.id.tv_balance)).length() > 0
                && ((RadioButton) a.findViewById(R.id.path_rd1)).isChecked() != ((RadioButton) a.findViewById(R.id.path_rd2)).isChecked());
        return c;
    }

    private void openScreen() {
        controller = open();
        activity = controller.get();
    }

    /** Types the amount, picks the channel row and presses pay. */
    public static void pay(ChargeActivity a, String amount, int channelRow) {
        ((EditText) a.findViewById(R.id.ed_num)).setText(amount);
        // A channelRow of 0 means no channel is clicked, which leaves the channel choice unmade
        // for the validation test.
        if (channelRow != 0) TestSupport.click(a.findViewById(channelRow));
        TestSupport.click(a.findViewById(R.id.tv_pay_btn));
    }

    private RadioButton radio(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void anOutPatientSeesCardBalanceAndHintWithInPatientLocked() {
        openScreen();
        assertEquals("20240001", ((TextView) activity.findViewById(R.id.cardNo)).getText().toString());
        // The balance must read as "(余额 <number>元)", with the number either whole or decimal, such
        // as 12 or 12.50.
        assertTrue(((TextView) activity.findViewById(R.id.tv_balance)).getText().toString().matches("\\(余额 \\d+(\\.\\d+)?元\\)"));
        assertTrue(radio(R.id.path_rd1).isChecked());
        assertFalse(radio(R.id.path_rd2).isEnabled());
        assertTrue(((TextView) activity.findViewById(R.id.warning_msg)).getText().toString().startsWith("温馨提示："));
    }

    @Test
    public void anInPatientConfirmsBeforeEachPayment() {
        // With pre-type 2 the in-patient path becomes enabled and is selected by default.
        server.setPreType(PHONE, 2);
        openScreen();
        assertTrue(radio(R.id.path_rd2).isChecked());
        assertTrue(radio(R.id.path_rd2).isEnabled());
        String before = server.lastOrderId();

        pay(activity, "20", R.id.rl_wechatpay);
        View dialog = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("您当前选择的是住院充值，住院充值仅用于缴纳住院押金，请确认是否继续",
                ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        // The confirm dialog appears before any order is created, so the backend's last order id
        // is still unchanged.
        assertEquals(before, server.lastOrderId());

        TestSupport.click(dialog.findViewById(R.id.dialog_confirm));
        TestSupport.idleUntil(() -> server.lastOrderId() != null && !server.lastOrderId().equals(before));
    }

    @Test
    public void theAmountAndOneChannelAreNeeded() {
        openScreen();
        String before = server.lastOrderId();
        // Both an empty amount and "0" count as no amount; a valid amount without a channel asks
        // for the channel, and none of these shows loading or creates an order.
        pay(activity, "", 0);
        assertEquals("请输入充值金额", TestSupport.toast());
        pay(activity, "0", 0);
        assertEquals("请输入充值金额", TestSupport.toast());
        pay(activity, "10", 0);
        assertEquals("请选择支付方式", TestSupport.toast());
        assertEquals(View.GONE, activity.findViewById(R.id.base_loading).getVisibility());
        assertEquals(before, server.lastOrderId());

        // Each pair is a view id and whether Alipay should then be checked; clicking either the
        // row or its radio selects that channel and clears the other.
        int[][] clicks = {{R.id.rb_alipay, 1}, {R.id.rl_wechatpay, 0}, {R.id.rl_alypay, 1}, {R.id.rb_weixin, 0}};
        for (int[] c : clicks) {
            TestSupport.click(activity.findViewById(c[0]));
            assertEquals(c[1] == 1, radio(R.id.rb_alipay).isChecked());
            assertEquals(c[1] == 0, radio(R.id.rb_weixin).isChecked());
        }
    }

    @Test
    public void anUnpaidWechatOrderShowsItsState() {
        openScreen();
        UnifyPayRequest before = UnifyPayPlugin.getLastRequest();
        pay(activity, "50", R.id.rl_wechatpay);
        TestSupport.idleUntil(() -> "等待买家付款".equals(TestSupport.toast()));

        UnifyPayRequest sent = UnifyPayPlugin.getLastRequest();
        assertNotSame(before, sent);
        // WeChat orders go to the plugin with channel "01" and the order id as prepayid; an unpaid
        // order only shows the "waiting for payment" state toast.
        assertEquals("01", sent.payChannel);
        assertEquals(server.lastOrderId(), JSON.parseObject(sent.payData).getString("prepayid"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPaidAlipayOrderOpensTheResultScreenOnReturn() {
        openScreen();
        UnifyPayRequest before = UnifyPayPlugin.getLastRequest();
        pay(activity, "30", R.id.rl_alypay);
        // Compares references so the wait ends only once the plugin holds a new request object.
        TestSupport.idleUntil(() -> UnifyPayPlugin.getLastRequest() != before && "等待买家付款".equals(TestSupport.toast()));
        UnifyPayRequest sent = UnifyPayPlugin.getLastRequest();
        assertEquals("02", sent.payChannel);
        JSONObject data = JSON.parseObject(sent.payData);
        assertEquals(server.lastOrderId(), data.getString("merOrderId"));

        server.markPaid(server.lastOrderId());
        // Cycling the lifecycle stands in for returning from the payment app; once the backend
        // order is paid, the screen finishes and opens the result screen.
        controller.pause().stop().restart().start().resume();
        TestSupport.idleUntil(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), result.getComponent().getClassName());

        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, result).setup().get();
        int[] ids = {R.id.tv_pay_way, R.id.tv_pay_amount, R.id.tv_pay_type, R.id.tv_order_id, R.id.tv_pay_result};
        // The result screen shows the channel, the amount as typed, the payment type, the seqId
        // from the plugin request, and the translated success state.
        String[] texts = {"支付宝支付", "30", "在线缴费", data.getString("seqId"), "付款成功"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) screen.findViewById(ids[i])).getText().toString());
        }
        TestSupport.click(screen.findViewById(R.id.btn_to_main));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void statesAreTranslatedAndDigitsChecked() throws Exception {
        openScreen();
        // transLang is private, so it is fetched with getDeclaredMethod and made accessible before
        // invoking.
        Method transLang = ChargeActivity.class.getDeclaredMethod("transLang", String.class);
        transLang.setAccessible(true);
        String[][] cases = {{"NEW_ORDER", "新订单"}, {"UNKNOWN", "不明确的交易状态"}, {"TRADE_CLOSED", "关闭的交易"},
                {"WAIT_BUYER_PAY", "等待买家付款"}, {"TRADE_REFUND", "订单转入退货流程"}, {"TRADE_SUCCESS", "付款成功"},
                {"NO_ORDER", "无法找到指定的订单"}, {"其它", "其它"}, {null, "未知错误"}};
        for (String[] c : cases) {
            assertEquals(c[1], transLang.invoke(activity, c[0]));
        }
        assertTrue(activity.isPureDigital("007"));
        // Null, empty, blank, decimal and negative strings are all rejected; only plain digits
        // such as "007" pass.
        for (String s : new String[]{null, "", "  ", "1.5", "-3"}) {
            assertFalse(activity.isPureDigital(s));
        }
    }
}
