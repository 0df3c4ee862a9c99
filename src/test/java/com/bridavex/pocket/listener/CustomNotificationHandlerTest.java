/*
 * Checks the push agent's notification click handler for after_open go_custom. It must start the
 * activity named in the activity extra, passing url as urlstr and name as name. With no activity
 * extra it must start nothing. Both clicks use the same UMessage on the application context.
 */
package com.bridavex.pocket.listener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.activity.WebViewActivity;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomNotificationHandlerTest {

    @Test
    public void aCustomActionOpensTheNamedScreenWithItsExtras() {
        MyApplication app = MyApplication.getInstance();
        UMessage msg = new UMessage();
        msg.after_open = "go_custom";
        msg.extra.put("activity", WebViewActivity.class.getName());
        msg.extra.put("url", "http://127.0.0.1/page/notice");
        msg.extra.put("name", "通知详情");
        MyApplication.getmPushAgent().getNotificationClickHandler().handleMessage(app, msg);

        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // what the second click started.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/notice", opened.getStringExtra("urlstr"));
        assertEquals("通知详情", opened.getStringExtra("name"));

        // Only the activity extra is removed; url and name stay, so the missing activity is the
        // sole reason nothing starts.
        msg.extra.remove("activity");
        MyApplication.getmPushAgent().getNotificationClickHandler().handleMessage(app, msg);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
