/*
 * Tests MainActivity after login: switching tabs, refreshing the stored user at startup, the
 * update check and APK download, the notice marquee, and pressing back twice to exit.
 * TestSupport.main logs a phone in and builds the activity. Tests that change the server's version
 * or the static device token restore them in finally blocks, so later tests see the defaults even
 * if an assertion fails.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.fragment.IndexFragment;
import com.bridavex.pocket.fragment.MeFragment;
import com.bridavex.pocket.fragment.TreatinfoFragment;
import com.bridavex.pocket.fragment.index.ConsultFragment;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.widget.dialog.FanrAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.start();
    }

    @Test
    public void tabsSwitchWithTheToolbar() {
        MainActivity main = TestSupport.main("13900000051").get();
        // Indexed by tab position, so shown[i] is the fragment class expected after switching to
        // tab i.
        Class<?>[] shown = {IndexFragment.class, TreatinfoFragment.class, ConsultFragment.class, MeFragment.class};
        // The order 1, 2, 3, 0 visits every tab and ends by returning to the first.
        for (int i : new int[]{1, 2, 3, 0}) {
            TestSupport.tab(main, i);
            assertEquals(shown[i], main.getCurFragment().getClass());
            assertTrue(main.getCurFragment().isVisible());
            // The shared toolbar is visible only on tab 2.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, main.findViewById(R.id.base_toolbar).getVisibility());
        }
    }

    @Test
    public void theUserIsRefreshedAndKeepsAWorkingToken() {
        UserBean user = TestSupport.login("13800000001");
        // The stored user is given an outdated real name, so the test can see startup replace it
        // with the server's copy.
        user.setRealName("旧名");
        MyApplication.getInstance().userManager.resetUser(user);
        // A static device token is set before setup, and the wait below ends once the refreshed
        // user carries it.
        MyApplication.deviceToken = "device-1";
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.idleUntil(() -> "device-1".equals(MyApplication.getInstance().userManager.getUserBean().getUmengDeviceToken()));
        } finally {
            // Cleared even when the test fails, because the field is static.
            MyApplication.deviceToken = null;
        }
        UserBean now = MyApplication.getInstance().userManager.getUserBean();
        assertEquals("张三", now.getRealName());
        // The refresh must keep the existing token, and the unread request below succeeds only if
        // the server still accepts it.
        assertEquals(user.getToken(), now.getToken());
        assertTrue(TestSupport.send(h -> JDHttpClient.getInstance().reqUnRead(MyApplication.getInstance(), h)).isSuccess());
    }

    @Test
    public void aNewerVersionAsksThenDownloadsAndInstalls() {
        // The server now reports version 2, above the version 1 it is reset to afterwards.
        server.setVersion(2, "1.1", 1);
        // External storage is reported as mounted so the download has a place to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            MainActivity main = TestSupport.main("13900000052").get();
            TestSupport.idleUntil(() -> TestSupport.dialog(main, FanrAlertDialog.class) != null);
            View dialog = TestSupport.dialog(main, FanrAlertDialog.class).getView();
            assertEquals("下载消耗资源,请链接WIFI", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
            TestSupport.click(dialog.findViewById(R.id.dialog_cancel)); // 继续用蜂窝网络

            // The finished download goes to the installer as an ACTION_VIEW intent with the APK
            // MIME type and a file provider URI.
            Intent install = TestSupport.started(main);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.bridavex.pocket.utils.MyFileProvider", install.getData().getAuthority());
            // The saved file's length is checked, so a partial or empty write fails the test.
            assertEquals(22, new File(main.getExternalFilesDir(null), "jiayin.apk").length());
            assertNull(TestSupport.dialog(main, FanrAlertDialog.class));
        } finally {
            server.setVersion(1, "1.0", 0);
        }
    }

    @Test
    public void aFailedDownloadClosesItsProgressDialog() {
        server.setVersion(2, "1.1", 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            MainActivity main = TestSupport.main("13900000056").get();
            TestSupport.idleUntil(() -> TestSupport.dialog(main, FanrAlertDialog.class) != null);
            assertTrue(new File(main.getExternalFilesDir(null), "jiayin.apk").mkdirs()); // the download cannot be stored
            TestSupport.click(TestSupport.dialog(main, FanrAlertDialog.class).getView().findViewById(R.id.dialog_cancel));
            TestSupport.idleUntil(() -> "下载失败，请稍后再试".equals(TestSupport.toast()));
            // The latest dialog, the download progress, must be closed after the failure, and no
            // installer may be started.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            server.setVersion(1, "1.0", 0);
        }
    }

    @Test
    public void theSameVersionShowsNothing() {
        server.setVersion(1, "1.0", 1);
        try {
            MainActivity main = TestSupport.main("13900000053").get();
            // Awaiting one more request gives startup replies time to arrive before the test
            // asserts that no dialog or activity followed.
            TestSupport.send(h -> JDHttpClient.getInstance().reqUnRead(main, h));
            assertNull(TestSupport.dialog(main, FanrAlertDialog.class));
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            server.setVersion(1, "1.0", 0);
        }
    }

    @Test
    public void theNoticeMarqueeOpensTheNoticeAndCloses() {
        MainActivity main = TestSupport.main("13900000054").get();
        View maqview = main.findViewById(R.id.maqview);
        ViewGroup mqv = main.findViewById(R.id.mqv);
        // The marquee turns visible once the notice list arrives, and here it holds a single
        // notice.
        TestSupport.idleUntil(() -> maqview.getVisibility() == View.VISIBLE);
        assertEquals(1, mqv.getChildCount());
        assertEquals("系统维护通知", ((TextView) mqv.getChildAt(0)).getText().toString());

        TestSupport.click(mqv.getChildAt(0));
        Intent page = TestSupport.started(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The notice page address is built from the server's base URL and the notice id.
        assertEquals(server.baseUrl() + "page/notice-detail?noticeId=2", page.getStringExtra("urlstr"));
        assertEquals("公告详情", page.getStringExtra("name"));

        // The marquee belongs to the first tab: it hides on tab 3, comes back on tab 0, and the
        // close button hides it.
        TestSupport.tab(main, 3);
        assertEquals(View.GONE, maqview.getVisibility());
        TestSupport.tab(main, 0);
        assertEquals(View.VISIBLE, maqview.getVisibility());
        TestSupport.click(main.findViewById(R.id.rl_close));
        assertEquals(View.GONE, maqview.getVisibility());
    }

    @Test
    public void backTwiceClosesTheApp() {
        MainActivity main = TestSupport.main("13900000055").get();
        // The first back press only shows the exit hint, and the second finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app), TestSupport.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
