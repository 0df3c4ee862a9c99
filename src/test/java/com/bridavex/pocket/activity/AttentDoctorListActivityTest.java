/*
 * Checks the paged list of followed doctors: the backend is given a follow list of a chosen length
 * and the screen is opened. The helpers wait until the list's data and item count both equal the
 * expected number, which means every page has loaded and no load-more footer is left. The tests
 * cover a short second page, an exact two-page list, and the empty view after a refresh.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AttentDoctorListActivityTest {
    private static final String PHONE = "13900000671";
    private ApiServer server;
    private AttentDoctorListActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.start();
        TestSupport.login(PHONE);
    }

    /** Follows n doctors (the seeded four, in turn) and opens the screen. */
    private void openFollowing(int n) {
        String[] ids = new String[n];
        // Cycles through the seeded doctor ids, so for n = 6 the list is 501, 502, 503, 504, 501,
        // 502.
        for (int i = 0; i < n; i++) {
            ids[i] = String.valueOf(501 + i % 4);
        }
        server.setFollows(PHONE, ids);
        activity = Robolectric.buildActivity(AttentDoctorListActivity.class).setup().get();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.attendDoc_rv);
    }

    private BaseQuickAdapter<?, ?> adapter() {
        return (BaseQuickAdapter<?, ?>) list().getAdapter();
    }

    /** Scrolls to the end (the load-more footer asks for the next page when bound) until the rows settle with no footer. */
    private void settle(int rows) {
        // Data size equal to item count rules out an extra footer row, and a non-null first row
        // means the adapter has bound its views.
        TestSupport.idleUntil(() -> TestSupport.row(list(), 0) != null && adapter().getData().size() == rows && adapter().getItemCount() == rows);
    }

    @Test
    public void loadsTheSecondPageAndStopsAtItsShortEnd() {
        openFollowing(25);
        // The first page holds 20 rows; the remaining 5 arrive only when the footer asks for page
        // two.
        TestSupport.idleUntil(() -> adapter().getData().size() == 20);
        settle(25);
    }

    @Test
    public void stopsAfterTheLastFullPage() {
        openFollowing(40);
        settle(40);
    }

    @Test
    public void aRefreshAfterTheLastUnfollowShowsTheEmptyView() {
        openFollowing(1);
        settle(1);
        server.setFollows(PHONE);
        activity.onRefresh(); // the pull-to-refresh gesture
        // Advances the main looper clock by one second so that delayed work posted by the refresh
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // With no data the adapter still reports one item, its empty view, which is checked for
        // the "no data" text.
        TestSupport.idleUntil(() -> adapter().getData().isEmpty() && adapter().getItemCount() == 1);
        assertEquals("暂无数据", ((TextView) TestSupport.row(list(), 0)).getText().toString());
    }
}
