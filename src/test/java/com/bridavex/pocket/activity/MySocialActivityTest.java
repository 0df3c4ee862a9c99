/*
 * Tests the forum screen that shows the user's topics in a WebView. Before the forum address is
 * stored, MY_TOPIC_URL returns only the relative path. Loading it appends the forum and session
 * tokens and stores the forum address, after which the URL is absolute. The web client opens
 * outside sites in the browser and loads forum pages in place, while posts opened through
 * TopicFragment's bridge go to WebDetailViewActivity. A second test checks that a failed address
 * request ends the loading view.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.constants.WebURLConstants;
import com.bridavex.pocket.fragment.group.TopicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MySocialActivityTest {

    @Test
    public void myTopicsLoadWithTheForumTokenAndAPostOpensInDetail() {
        ApiServer server = TestSupport.start();
        TestSupport.login("13900000121");
        // as MeFragment's forum row opens it, before the forum's address is stored
        String topics = WebURLConstants.MY_TOPIC_URL();
        // Only the relative path is returned while no forum address is stored.
        assertEquals("/view/myTopic.html?bbsToken=", topics);
        Intent intent = new Intent(MyApplication.getInstance(), MySocialActivity.class).putExtra("urlstr", topics);
        MySocialActivity activity = Robolectric.buildActivity(MySocialActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.treatfrag);
        // Loading is asynchronous, so the test waits for the first URL the WebView receives.
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);

        UserBean user = MyApplication.getInstance().userManager.getUserBean();
        // The loaded URL is the relative path followed by the forum token, an empty hospitalId and
        // the session token.
        assertEquals(topics + user.getBbsToken() + "&navHead=aly&hospitalId=&token=" + user.getToken(),
                shadowOf(web).getLastLoadedUrl());
        // the page stored the forum's address on the way: the next opening uses it
        assertEquals(server.baseUrl() + "bbs/view/myTopic.html?bbsToken=", WebURLConstants.MY_TOPIC_URL());

        // a link to another site opens in the browser, not in this page with its native bridge
        String outside = "https://outside.example/page.html";
        // Returning true means the WebView does not load the link itself; an ACTION_VIEW intent
        // for the same address is started instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(outside, browser.getDataString());
        String circle = server.baseUrl() + "bbs/view/forumCircle.html";
        // A page under the forum's own address loads in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, circle);
        assertEquals(circle, shadowOf(web).getLastLoadedUrl());

        String post = server.baseUrl() + "bbs/view/postTopicDetails.html?id=1";
        ((TopicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_social_content)).nativeOpenURL(post, "帖子详情");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDetailViewActivity.class.getName(), detail.getComponent().getClassName());
        WebDetailViewActivity page = Robolectric.buildActivity(WebDetailViewActivity.class, detail).setup().get();
        assertEquals(post, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("帖子详情", ((TextView) page.findViewById(R.id.base_title)).getText().toString());
    }

    @Test
    public void aFailedForumAddressRequestEndsTheLoadingView() {
        TestSupport.start();
        TestSupport.login("13900000122");
        // Stopping the server makes the forum address request fail. The returned port is handed to
        // restart in the finally block.
        int port = TestSupport.stop();
        try {
            Intent intent = new Intent(MyApplication.getInstance(), MySocialActivity.class).putExtra("urlstr", WebURLConstants.MY_TOPIC_URL());
            MySocialActivity activity = Robolectric.buildActivity(MySocialActivity.class, intent).setup().get();
            TestSupport.idleUntil(() -> "网络连接失败，请检查网络".equals(TestSupport.toast()));
            // After the failure toast, the loading view must be hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.base_loading).getVisibility());
        } finally {
            TestSupport.restart(port);
        }
    }
}
