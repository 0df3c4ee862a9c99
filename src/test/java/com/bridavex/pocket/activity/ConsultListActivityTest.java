/*
 * Checks the patient's consult list: two consults are created through the client, the list screen
 * is opened, and each row's edit, review and delete actions are tapped. Edit and review must start
 * the ask and feedback screens with the row's data, and delete must remove the row both on screen
 * and on the backend.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
public class ConsultListActivityTest {
    private final MyApplication app = MyApplication.getInstance();
    private ConsultListActivity activity;

    @Before
    public void setUp() {
        TestSupport.start();
        TestSupport.login("13900000651");
    }

    /**
     * Creates a consult for the logged-in patient with a fixed name and age and returns the id the
     * backend assigns.
     */
    private String ask(String content, String doctorId, String images) {
        return JSON.parseObject(TestSupport.send(h -> JDHttpClient.getInstance()
                .reqAddNewConsult(app, content, doctorId, "小周", "29", images, h)).getData()).getString("id");
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rv_consult);
    }

    /**
     * Looks up a child view inside the bound row at that position, so the row must already be on
     * screen.
     */
    private View row(int position, int id) {
        return TestSupport.row(list(), position).findViewById(id);
    }

    @Test
    public void listsTheConsultsAndOpensEditReviewAndDelete() {
        String first = ask("第一个问题", "501", "http://x/1.png,");
        String second = ask("第二个问题", "502", "");
        activity = Robolectric.buildActivity(ConsultListActivity.class).setup().get();
        // The newest consult comes first, so the second question sits at row 0 and the first one
        // at row 1.
        TestSupport.idleUntil(() -> list().getAdapter().getItemCount() == 2);
        assertEquals("第二个问题", ((TextView) row(0, R.id.tv_consult_content)).getText().toString());
        assertEquals("李医生", ((TextView) row(1, R.id.tv_doc_name)).getText().toString());

        // Edit sends the row's id, content, image list and doctor position to the ask screen with
        // change=true, the extras the ask screen reads to enter edit mode.
        TestSupport.click(row(1, R.id.tv_edit));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("change", false));
        assertEquals(first, edit.getStringExtra("objectId"));
        assertEquals("第一个问题", edit.getStringExtra("content"));
        assertEquals("http://x/1.png,", edit.getStringExtra("imageList"));
        assertEquals("主任医师", edit.getStringExtra("position"));

        // Review passes the whole row as a serialized CourseEntity under "data", holding the
        // consult and doctor ids.
        TestSupport.click(row(1, R.id.tv_review));
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), review.getComponent().getClassName());
        CourseEntity entity = (CourseEntity) review.getSerializableExtra("data");
        assertEquals(first, entity.getId());
        assertEquals("501", entity.getDoctorId());

        // Deleting row 0 removes the second consult; the screen drops it once the backend
        // confirms.
        TestSupport.click(row(0, R.id.tv_delete));
        TestSupport.idleUntil(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("删除成功", TestSupport.toast());
        // Reads the backend list again to show that the deletion reached the server and only the
        // first consult is left.
        String data = TestSupport.send(h -> JDHttpClient.getInstance().reqNewConList(app, 1, 20, null, h)).getData();
        assertEquals(first, JSON.parseObject(data).getJSONArray("list").getJSONObject(0).getString("id"));
        assertFalse(data.contains(second));
    }
}
