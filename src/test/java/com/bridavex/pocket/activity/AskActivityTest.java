/*
 * Drives the consult-question screen under Robolectric against the test backend that TestSupport
 * starts, logging in a new patient before each test. Helpers open the screen with doctor extras,
 * fill and submit the form, add picker images to the grid, and read back the patient's consult
 * list from the backend. The tests check the free path to the consult list, the paid path to
 * payment with an image cap and deletion, field validation, editing with an age limit, and the
 * discard dialog on back.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.listener.OnContinuousClickListener;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AskActivityTest {
    /**
     * Incremented on every setUp, so each test in a run logs in with a different number, for
     * example 13900000600 and then 13900000601, and its consult list starts empty.
     */
    private static int phones = 600;
    private final MyApplication app = MyApplication.getInstance();
    private AskActivity activity;

    @Before
    public void setUp() {
        TestSupport.start();
        TestSupport.login("13900000" + phones++); // a new patient, with no consults yet
    }

    /** Opens the screen with the extras ConsultFragment sends for a doctor row (and the list's for an edit). */
    private void open(Intent intent) {
        // setup() runs the activity through create, start and resume, so the form and grid are
        // bound before any helper looks them up.
        activity = Robolectric.buildActivity(AskActivity.class, intent).setup().get();
    }

    private Intent doctor(String id, String price) {
        return new Intent(app, AskActivity.class).putExtra("doctorName", "李医生").putExtra("position", "主任医师")
                .putExtra("doctorId", id).putExtra("price", price);
    }

    /** Fills the form and taps submit (which ignores a second tap within 3 s, so the count starts anew). */
    private void submit(String content, String name, String age) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(content);
        ((EditText) activity.findViewById(R.id.et_patname)).setText(name);
        ((EditText) activity.findViewById(R.id.ask_age)).setText(age);
        // Resetting the listener's tap window before clicking lets tests call submit several times
        // in a row without the later taps being swallowed.
        View button = activity.findViewById(R.id.tv_consult);
        ((OnContinuousClickListener) shadowOf(button).getOnClickListener()).reset();
        TestSupport.click(button);
    }

    private RecyclerView grid() {
        return activity.findViewById(R.id.gridView);
    }

    /** Taps the add tile and answers the picker with a new image file. */
    private void addImage(String name) throws Exception {
        // The add tile is always the last grid item, so its index is itemCount - 1; tapping it
        // must start the image picker for a result.
        TestSupport.click(TestSupport.row(grid(), grid().getAdapter().getItemCount() - 1));
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ISListActivity.class.getName(), picker.intent.getComponent().getClassName());
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a few bytes so the picked path points to a real, non-empty file.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2});
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(file.getAbsolutePath());
        // The tile count is taken before the result is delivered, so the wait below ends only when
        // exactly one new image tile appears.
        int tiles = grid().getAdapter().getItemCount();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        TestSupport.idleUntil(() -> grid().getAdapter().getItemCount() == tiles + 1);
    }

    private JSONArray consults() {
        // Fetches the first page of up to 20 consults for the logged-in patient and returns the
        // "list" array.
        return JSON.parseObject(TestSupport.send(h -> JDHttpClient.getInstance().reqNewConList(app, 1, 20, null, h)).getData()).getJSONArray("list");
    }

    @Test
    public void askingAFreeDoctorOpensTheConsultList() {
        open(doctor("501", "免费"));
        assertEquals("李医生  主任医师", ((TextView) activity.findViewById(R.id.tv_docTitle)).getText().toString());
        submit("最近总是失眠", "小李", "30");

        // A free doctor needs no payment, so a successful submit finishes the screen and starts
        // the consult list.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(ConsultListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("最近总是失眠", consults().getJSONObject(0).getString("content"));
        assertEquals("30", consults().getJSONObject(0).getString("age"));
    }

    @Test
    public void askingAPaidDoctorWithTwoImagesGoesToPayment() throws Exception {
        open(doctor("502", "30"));
        addImage("a.png");
        addImage("b.png");
        // After three images the grid holds four tiles, with the add tile at index 3; tapping it
        // again only shows the "too many images" toast.
        addImage("c.png");
        TestSupport.click(TestSupport.row(grid(), 3));
        assertEquals("已经传了很多图片了", TestSupport.toast());
        // Deleting the tile at index 1 removes b.png, which leaves a.png and c.png in that order
        // for the upload checked below.
        TestSupport.click(TestSupport.row(grid(), 1).findViewById(R.id.tv_del));
        submit("孕检报告怎么看", "小王", "28");

        // Submitting to a paid doctor first creates the consult on the backend and then starts
        // payment for a result, so the test waits for that start.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentSelectionActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(AskActivity.CONSULTATION_PAY, pay.requestCode);
        assertEquals("260", pay.intent.getStringExtra("requestcode")); // read as a String there
        String id = consults().getJSONObject(0).getString("id");
        assertTrue(id.contains("E"));
        assertEquals(id, pay.intent.getStringExtra("objectId"));
        // The stored imageList is comma-joined; splitting it yields the two uploaded files in grid
        // order.
        String[] images = consults().getJSONObject(0).getString("imageList").split(",");
        assertEquals(2, images.length);
        assertTrue(images[0].endsWith("a.png") && images[1].endsWith("c.png"));
    }

    @Test
    public void eachEmptyFieldIsNamedAndNothingIsSent() {
        open(doctor("501", "免费"));
        submit("", "小李", "30");
        assertEquals("请填写内容", TestSupport.toast());
        submit("头疼", "", "30");
        assertEquals("请填写姓名", TestSupport.toast());
        submit("头疼", "小李", "");
        assertEquals("请填写年龄", TestSupport.toast());
        // Each of the three toasts comes from a blocked submit, so no screen is started and the
        // backend holds no consult.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(consults().isEmpty());
    }

    @Test
    public void editingChecksTheAgeSendsTheUpdateAndReturns200() {
        // Creates an existing consult directly through the client so the screen can be opened in
        // edit mode with its id.
        String id = JSON.parseObject(TestSupport.send(h -> JDHttpClient.getInstance()
                .reqAddNewConsult(app, "旧问题", "501", "小李", "30", "http://x/1.png,", h)).getData()).getString("id");
        open(doctor("501", "免费").putExtra("change", true).putExtra("objectId", id).putExtra("content", "旧问题")
                .putExtra("imageList", "http://x/1.png,"));
        assertEquals("旧问题", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
        // A single image URL followed by a trailing comma gives one image tile plus the add tile,
        // so the count is 2.
        assertEquals(2, grid().getAdapter().getItemCount());

        // Editing checks the age range: 71 is rejected with a toast and nothing is sent, while 70
        // is accepted.
        submit("新问题", "小李", "71");
        assertEquals("请填写正确的年龄", TestSupport.toast());
        submit("新问题", "小李", "70");
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals("修改成功", TestSupport.toast());
        // An edit does not open the consult list; it finishes with result code 200 for the caller.
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals("新问题", consults().getJSONObject(0).getString("content"));
    }

    @Test
    public void backAsksBeforeDiscarding() {
        open(doctor("501", "免费"));
        activity.onBackPressed();
        // Back does not finish the screen at once; it adds a confirmation dialog fragment, so the
        // test waits until one is present.
        TestSupport.idleUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(activity.isFinishing());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TestSupport.click(dialog.getView().findViewById(R.id.dialog_confirm));
        assertEquals("问题已取消", TestSupport.toast());
        assertTrue(activity.isFinishing());
    }
}
