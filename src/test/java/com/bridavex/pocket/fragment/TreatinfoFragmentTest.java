/*
 * Tests tab 1 of MainActivity, whose fragment holds a WebView inside webview_container. The
 * address the WebView loads must carry the user's token, navHead=aly and the hospital id. The
 * title the page reports must become the visible toolbar title. The fragment must also cope with
 * its address arriving after the activity has been destroyed.
 */
package com.bridavex.pocket.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TreatinfoFragmentTest {

    @Test
    public void theTreatmentPageLoadsWithTokenAndHospitalAndNamesTheToolbar() {
        ApiServer server = TestSupport.start();
        MainActivity main = TestSupport.main("13800000001").get();
        TestSupport.tab(main, 1);
        View page = main.getCurFragment().getView();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webview_container)).getChildAt(0);
        // The address is loaded only after it comes back asynchronously, so the test waits for a
        // load rather than reading at once.
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String token = MyApplication.getInstance().userManager.getUserBean().getToken();
        // hospitalId=1 is the hospital of the user for 13800000001.
        assertEquals(server.baseUrl() + "page/treat-flow?token=" + token + "&navHead=aly&hospitalId=1", shadowOf(web).getLastLoadedUrl());

        // The title callback is called directly, because Robolectric's WebView does not really
        // load the page.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "诊疗流程");
        TextView title = page.findViewById(R.id.toolbar_center_tv);
        assertEquals("诊疗流程", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    @Test
    public void anAddressArrivingAfterThePageIsGoneLoadsNothing() {
        ApiServer server = TestSupport.start();
        ActivityController<MainActivity> main = TestSupport.main("13800000002");
        // the stand-in answers under its own lock: holding it keeps the address back until the page is gone
        synchronized (server) {
            TestSupport.tab(main.get(), 1);
            main.pause().stop().destroy();
        }
        // No assertion follows. The test fails only if the late answer, arriving after destroy,
        // makes something throw while the main looper runs for one wall-clock second.
        long until = System.currentTimeMillis() + 1000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > until);
    }
}
