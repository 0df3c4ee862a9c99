/*
 * Robolectric tests of the fourth tab of MainActivity (index 3), the user's own page, run against
 * the ApiServer that TestSupport.start() returns. openMe builds MainActivity for a phone and
 * switches to the tab, and after that me and text read views of the current fragment. confirm
 * checks and accepts a FanrAlertDialog, and open taps a row and returns the intent it started. The
 * tests cover the header following the user manager's bean, where the rows lead, the login prompt
 * when logged out, card binding, and logout, where the server's token is checked as well as local
 * state.
 */
package com.bridavex.pocket.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.activity.*;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.storage.JDStorage;
import com.bridavex.pocket.widget.dialog.FanrAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Set before each test; its baseUrl() is the prefix that the web-page addresses below are
     * checked against.
     */
    private ApiServer server;
    /**
     * controller and main stay null until openMe runs, so a test must call openMe before me, text,
     * confirm or open.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.start();
    }

    private void openMe(String phone) {
        controller = TestSupport.main(phone);
        main = controller.get();
        // Index 3 selects the user's tab, and the lookups in me depend on this switch having
        // happened.
        TestSupport.tab(main, 3);
    }

    private View me(int id) {
        // The current fragment is fetched on every call, so after a pause and resume the lookup
        // finds the rebuilt views rather than the old ones.
        return main.getCurFragment().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) me(id)).getText().toString();
    }

    /** Checks the dialog's text and confirms it. */
    private void confirm(String content) {
        // Fails if the dialog's message differs in any character; the confirm button is pressed
        // only after that check passes.
        View dialog = TestSupport.dialog(main, FanrAlertDialog.class).getView();
        assertEquals(content, ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        TestSupport.click(dialog.findViewById(R.id.dialog_confirm));
    }

    /** Taps a row, waits for the screen it opens, and comes back (the tab is rebuilt on resume). */
    private Intent open(int id) {
        TestSupport.click(me(id));
        Intent started = TestSupport.started(main);
        controller.pause().resume();
        // Runs the main-looper work that falls due within the next 100 ms, so the rebuilt tab has
        // settled before the loop taps its next row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return started;
    }

    @Test
    public void theHeaderFollowsTheUser() {
        openMe("13800000001");
        // The expected name, card number and gender are what the server holds for 13800000001.
        assertEquals("张三", text(R.id.tv_nick_name));
        assertEquals("20240001", text(R.id.tv_card));
        assertEquals("女", text(R.id.tv_gender));
        // The version line is the app's version name with a leading v.
        assertEquals("v" + MyApplication.getVersionName(), text(R.id.version));

        // The bean is changed in place and handed back through resetUser on the shared user
        // manager. The header updates without the tab being reopened, so the fragment reacts to
        // resetUser itself.
        UserBean user = MyApplication.getInstance().userManager.getUserBean();
        user.setRealName("李四");
        // A null visit card must show 未认证, and sex 1 must show 男.
        user.setVisitCard(null);
        user.setSex(1);
        MyApplication.getInstance().userManager.resetUser(user);
        assertEquals("李四", text(R.id.tv_nick_name));
        assertEquals("未认证", text(R.id.tv_card));
        assertEquals("男", text(R.id.tv_gender));
    }

    @Test
    public void eachRowOpensItsScreenOrPage() {
        openMe("13800000001"); // card 20240001
        // Each entry pairs a clicked view id with the activity class its intent must name; both
        // the text row and the panel for consults lead to ConsultListActivity.
        Object[][] screens = {{R.id.tv_my_consult, ConsultListActivity.class}, {R.id.my_consult, ConsultListActivity.class},
                {R.id.tv_my_focus, AttentDoctorListActivity.class}, {R.id.tv_my_notification, MyNotificationActivity.class},
                {R.id.tv_my_luntan, MySocialActivity.class}, {R.id.item_my_settings, SettingActivity.class},
                {R.id.item_my_share, ShareActivity.class}, {R.id.my_zljl, VisitDoctorActivity.class},
                {R.id.panel_user_info, UserInforActivity.class}, {R.id.tv_current_hospital, BindHospitalActivity.class}};
        for (Object[] s : screens) {
            // Compared through the class name of the intent's component.
            assertEquals(((Class<?>) s[1]).getName(), open((Integer) s[0]).getComponent().getClassName());
        }
        // Each web row pairs a path under page/ with the title passed as the name extra. The
        // health-card path includes visitCard=20240001, the card of this phone's user.
        Object[][] pages = {{R.id.item_my_feedback, "feedback", "意见反馈"}, {R.id.tv_my_card, "health-card?visitCard=20240001", "电子健康卡"},
                {R.id.tv_my_queue, "queue", "自助排队"}, {R.id.tv_my_reseveration, "subscribe-list", "我的预约"}};
        for (Object[] p : pages) {
            Intent page = open((Integer) p[0]);
            // The address arrives in the urlstr extra and is built from the server's base URL, so
            // the server's /page/ route is what would answer it.
            assertEquals(server.baseUrl() + "page/" + p[1], page.getStringExtra("urlstr"));
            assertEquals(p[2], page.getStringExtra("name"));
        }
    }

    @Test
    public void aLoggedOutTapAsksToLogIn() {
        openMe("13900000071");
        // resetUser(null) logs the user out while the tab stays open, so the following tap meets
        // the logged-out state.
        MyApplication.getInstance().userManager.resetUser(null);
        TestSupport.click(me(R.id.tv_my_focus));
        // The tap itself starts nothing; the login screen opens only after the dialog is
        // confirmed.
        assertNull(shadowOf(main).getNextStartedActivity());
        confirm("需要登录才能继续使用，确定要登录么？");
        // getNextStartedActivity removes the intent it returns, so this reads the intent started
        // by the confirm.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindingACardRefreshesTheHeader() {
        openMe("13900000072");
        // A patient the server has just created has no visit card, so the header starts as 未认证.
        assertEquals("未认证", text(R.id.tv_card));
        TestSupport.click(me(R.id.tv_current_hospital));
        // The bind page is started for a result some time after the tap, so the test waits for it
        // instead of reading at once.
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bind = shadowOf(main).getNextStartedActivityForResult();
        // Support-library fragments put the fragment's index in the upper 16 bits of the request
        // code, so masking leaves the 3001 that the fragment asked for.
        assertEquals(3001, bind.requestCode & 0xffff);
        assertEquals(server.baseUrl() + "page/bind-card", bind.intent.getStringExtra("urlstr"));
        // The bind page is asked to run a face check.
        assertTrue(bind.intent.getBooleanExtra("facecheckFlag", false));

        // the page binds the card on the server, then returns RESULT_OK
        String card = JSON.parseObject(TestSupport.send(h -> JDHttpClient.getInstance()
                .requesthospitalBind(main, "13900000072", "王五", "110101199202021234", h)).getData()).getString("visitCard");
        // After RESULT_OK the header picks up the card that was bound on the server. The update is
        // not immediate, so the test waits for the card text.
        shadowOf(main).receiveResult(bind.intent, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> card.equals(text(R.id.tv_card)));
        // The server's bind copies the card's name onto the patient, so the name field now shows
        // 王五.
        assertEquals("王五", text(R.id.tv_nick_name));
        assertEquals(card, MyApplication.getInstance().userManager.getUserBean().getVisitCard());
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        openMe("13900000073");
        // Kept so that its token can be tried again after logout.
        UserBean before = MyApplication.getInstance().userManager.getUserBean();
        TestSupport.click(me(R.id.logout));
        confirm("确定退出么？");
        // MainActivity finishes some time after the confirm, so the test waits for isFinishing.
        TestSupport.idleUntil(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApplication.getInstance().userManager.isLogin());
        // The stored user under the key user is removed, not only the in-memory bean.
        assertNull(JDStorage.getInstance().getStringValue("user", null));

        MyApplication.getInstance().userManager.resetUser(before);
        // Putting the old bean back locally does not restore the session. The server's loginOut
        // dropped that token, so an authenticated call such as the unread count fails.
        assertFalse(TestSupport.send(h -> JDHttpClient.getInstance().reqUnRead(MyApplication.getInstance(), h)).isSuccess());
    }
}
