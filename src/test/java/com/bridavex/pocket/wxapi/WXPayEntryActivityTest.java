/*
 * Tests WXPayEntryActivity in two roles. As a result screen it is filled from its extras. As
 * WeChat's pay callback, onResp passes the result to UnifyPayPlugin, whose listener receives a
 * code, and then the screen closes.
 */
package com.bridavex.pocket.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * The application context used for the intents and for getting the UnifyPayPlugin.
     */
    private final MyApplication app = MyApplication.getInstance();

    @Before
    public void setUp() {
        TestSupport.start();
    }

    private String text(WXPayEntryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheResultPassedInItsExtras() {
        Intent intent = new Intent(app, WXPayEntryActivity.class).putExtra("payMethod", "微信支付")
                .putExtra("chargeAount", "30.00").putExtra("chargeResult", "支付成功").putExtra("sId", "E1001");
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertEquals("微信支付", text(activity, R.id.tv_pay_way));
        assertEquals("30.00", text(activity, R.id.tv_pay_amount));
        // The pay type is fixed text, not taken from any extra.
        assertEquals("在线缴费", text(activity, R.id.tv_pay_type));
        assertEquals("E1001", text(activity, R.id.tv_order_id));
        assertEquals("支付成功", text(activity, R.id.tv_pay_result));
        // Opened with extras, the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWeChatPayResponseGoesToUnifyPayAndCloses() {
        List<String> codes = new ArrayList<>();
        // The listener is cleared in finally so that it does not outlive this test on the instance
        // getInstance returns.
        UnifyPayPlugin.getInstance(app).setListener((code, msg) -> codes.add(code));
        try {
            WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                    new Intent(app, WXPayEntryActivity.class)).setup().get();
            // Built without extras, the screen does not close by itself before a response arrives.
            assertFalse(activity.isFinishing());
            PayResp resp = new PayResp();
            resp.errCode = 0;
            activity.onResp(resp); // as the WeChat SDK delivers it
            // The listener is called later, so the test waits for the first code.
            TestSupport.idleUntil(() -> !codes.isEmpty());
            assertEquals("1000", codes.get(0)); // the billing stand-in answers unpaid
            // Once it has passed the response on, the screen closes.
            assertTrue(activity.isFinishing());
        } finally {
            UnifyPayPlugin.getInstance(app).setListener(null);
        }
    }
}
