/*
 * Follows the unread badge from the home screen into the message groups and back. The home feed's
 * notice row opens MyNotificationActivity for a result. Reading a group clears its unread label,
 * and a message added on the server shows up again after the list reloads. Returning RESULT_OK to
 * MainActivity makes the badge refresh from 3 to 2.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationActivityTest {

    @Test
    public void aSystemNoticeOpensTheGroupsReadingOneRefreshesTheBadge() {
        ApiServer server = TestSupport.start();
        MainActivity main = TestSupport.main("13900000085").get();
        TextView badge = main.findViewById(R.id.un_read);
        // Waits until the badge shows 3, the unread count the server holds for this phone.
        TestSupport.idleUntil(() -> "3".contentEquals(badge.getText()));

        // the home notice of type "notify" (the second) opens the messages for result 2021
        RecyclerView feed = main.findViewById(R.id.recycle_view);
        TestSupport.idleUntil(() -> {
            // RecyclerView binds rows only on layout, so each poll lays the feed out before
            // looking for the notice row at adapter position 2.
            TestSupport.layout(feed);
            RecyclerView.ViewHolder notices = feed.findViewHolderForAdapterPosition(2);
            return notices != null && ((ViewGroup) notices.itemView.findViewById(R.id.notice_fast_label)).getChildCount() == 3;
        });
        // Clicks the second of the row's three labels, which must start MyNotificationActivity for
        // a result.
        TestSupport.click(((ViewGroup) feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.notice_fast_label)).getChildAt(1));
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_NOTICE_CODE, open.requestCode);
        assertEquals(MyNotificationActivity.class.getName(), open.intent.getComponent().getClassName());

        MyNotificationActivity messages = Robolectric.buildActivity(MyNotificationActivity.class, open.intent).setup().get();
        RecyclerView groups = messages.findViewById(R.id.rv_notification);
        // Three message groups are expected, and the first is the system messages with one unread.
        TestSupport.idleUntil(() -> groups.getAdapter().getItemCount() == 3);
        TestSupport.layout(groups);
        View first = groups.getChildAt(0);
        assertEquals("系统消息", ((TextView) first.findViewById(R.id.tv_notification_title)).getText().toString());
        assertEquals("未读(1)", ((TextView) first.findViewById(R.id.unread_tv)).getText().toString());

        // Opening the first group marks it read: its unread label disappears, while the second
        // group's stays.
        TestSupport.click(first);
        TestSupport.idleUntil(() -> {
            TestSupport.layout(groups);
            return groups.getChildAt(0).findViewById(R.id.unread_tv).getVisibility() == View.GONE;
        });
        assertEquals(View.VISIBLE, groups.getChildAt(1).findViewById(R.id.unread_tv).getVisibility());

        // a new system message, then the list reloads (reading the second group): the recycled row shows it again
        server.addMessage("13900000085", 0, "新消息", "又一条系统消息");
        // The wait is on row 1, so the later checks on row 0 show that rebinding restored its
        // label with the new count.
        TestSupport.click(groups.getChildAt(1));
        TestSupport.idleUntil(() -> {
            TestSupport.layout(groups);
            return groups.getChildAt(1).findViewById(R.id.unread_tv).getVisibility() == View.GONE;
        });
        assertEquals(View.VISIBLE, groups.getChildAt(0).findViewById(R.id.unread_tv).getVisibility());
        assertEquals("未读(1)", ((TextView) groups.getChildAt(0).findViewById(R.id.unread_tv)).getText().toString());

        messages.finish();
        // Finishing reports RESULT_OK. That result is delivered to MainActivity by hand, because
        // the two activities are built separately.
        assertEquals(Activity.RESULT_OK, shadowOf(messages).getResultCode());
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
        // The badge is refreshed on the result and now shows 2.
        TestSupport.idleUntil(() -> "2".contentEquals(badge.getText()));
    }
}
