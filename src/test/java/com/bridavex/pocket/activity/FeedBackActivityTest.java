/*
 * Drives the consultation review screen against the server. A consultation is created through
 * JDHttpClient, read back from the consultation list and passed to FeedBackActivity as its "data"
 * extra. The test checks both validation toasts, then submits a valid review. It confirms that the
 * activity finishes with result code 200 and that the doctor's review list now holds the text.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.bean.CourseEntity;
import com.bridavex.pocket.http.JDHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private final MyApplication app = MyApplication.getInstance();

    @Before
    public void setUp() {
        // A fresh server and a logged-in user are in place before any request below is sent.
        TestSupport.start();
        TestSupport.login("13900000661");
    }

    @Test
    public void aReviewNeedsTextAndStarsAndReturnsTheInfoCode() {
        // Creates the consultation that the list request below is expected to return first.
        String data = TestSupport.send(h -> JDHttpClient.getInstance().reqAddNewConsult(app, "产检问题", "501", "小吴", "31", "", h)).getData();
        // Requests page 1 with 20 entries and parses the first JSON entry into the CourseEntity
        // the screen receives.
        CourseEntity entity = JSON.parseObject(JSON.parseObject(TestSupport.send(h -> JDHttpClient.getInstance()
                .reqNewConList(app, 1, 20, null, h)).getData()).getJSONArray("list").getString(0), CourseEntity.class);
        // Ensures the first listed entry really is the consultation just created, so the screen
        // shows known data.
        assertEquals(JSON.parseObject(data).getString("id"), entity.getId());
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(app, FeedBackActivity.class).putExtra("data", entity)).setup().get();
        // The name shown is not among the values sent with the consultation, so it must come from
        // the server's reply.
        assertEquals("李医生", ((TextView) activity.findViewById(R.id.consult_sub_name)).getText().toString());
        assertEquals("产检问题", ((TextView) activity.findViewById(R.id.consult_sub_content)).getText().toString());
        EditText text = activity.findViewById(R.id.consult_sub_edit);
        RatingBar stars = activity.findViewById(R.id.consult_sub_rat);

        // Text of only spaces counts as empty: the text check fires even though a rating is set.
        text.setText("   ");
        stars.setRating(4);
        TestSupport.click(activity.findViewById(R.id.consult_sub_submit));
        assertEquals("请填写评价内容", TestSupport.toast());
        text.setText("回答很及时");
        // With text present, a zero rating is refused. After both refusals the activity is still
        // open.
        stars.setRating(0);
        TestSupport.click(activity.findViewById(R.id.consult_sub_submit));
        assertEquals("请选择星级", TestSupport.toast());
        assertFalse(activity.isFinishing());

        stars.setRating(4);
        TestSupport.click(activity.findViewById(R.id.consult_sub_submit));
        // Submission is asynchronous, so the looper is idled until the activity finishes before
        // the toast and result code are read.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals("谢谢您的评价", TestSupport.toast());
        assertEquals(200, shadowOf(activity).getResultCode());
        // Reads the doctor's reviews back from the server, which proves the review was stored and
        // not only acknowledged.
        String reviews = TestSupport.send(h -> JDHttpClient.getInstance().requestDocReview(app, "501", 1, 20, h)).getData();
        assertTrue(reviews.contains("回答很及时"));
    }
}
