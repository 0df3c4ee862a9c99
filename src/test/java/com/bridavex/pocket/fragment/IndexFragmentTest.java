/*
 * Tests the home tab's feed, a RecyclerView of MultipleItem rows at fixed positions: banner at 0,
 * functions at 1, notices at 2, good news at 3 and news at 5. Each test opens MainActivity for a
 * phone through TestSupport.main and waits for the rows to load from the local server. It then
 * clicks into rows and reads the intents MainActivity starts. Covered are refilling the rows after
 * a tab switch or a resume, news paging with load more and pull-to-refresh, a popup notice limited
 * to once a day by a stored date, and function items that need a bound card.
 */
package com.bridavex.pocket.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.activity.ChargeActivity;
import com.bridavex.pocket.activity.MainActivity;
import com.bridavex.pocket.bean.MultipleItem;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.storage.JDStorage;
import com.bridavex.pocket.widget.dialog.FanrAlertDialog;
import com.bridavex.pocket.widget.dialog.FanrWarnDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    private ApiServer server;
    /**
     * Kept so resume() can pause and resume this same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.start();
    }

    private void open(String phone) {
        controller = TestSupport.main(phone);
        main = controller.get();
    }

    /** Comes back from another screen: the home tab is rebuilt and loads again. */
    private void resume() {
        // Pausing and resuming runs the activity's resume path again; idling 600 ms lets work
        // posted with delays up to that time run.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private RecyclerView feed() {
        return main.findViewById(R.id.recycle_view);
    }

    @SuppressWarnings("unchecked")
    private List<MultipleItem> items() {
        return ((BaseQuickAdapter<MultipleItem, ?>) feed().getAdapter()).getData();
    }

    /**
     * Counts the news held by row 5; a list that is still null counts as 0.
     */
    private int newsShown() {
        List<?> news = items().get(5).getmNewsDao().getList();
        return news == null ? 0 : news.size();
    }

    /**
     * Lays the feed out first, since findViewHolderForAdapterPosition returns null for positions
     * that have no bound view.
     */
    private View row(int position) {
        TestSupport.layout(feed());
        return feed().findViewHolderForAdapterPosition(position).itemView;
    }

    private View child(int position, int list, int index) {
        return ((ViewGroup) row(position).findViewById(list)).getChildAt(index);
    }

    private void waitForFeed() {
        // The feed is ready when the banner has 2 entries, functions are set, 3 notices and some
        // good news are present, and at least one news item is shown.
        TestSupport.idleUntil(() -> items().get(0).getmBannerDao().getBannerEntities().size() == 2
                && items().get(1).getmFunctionListDao().getFunctionListEntities() != null
                && items().get(2).getNotificationInfo().getList().size() == 3
                && !items().get(3).getContent().isEmpty() && newsShown() > 0);
    }

    /**
     * Issues a news request and reads the total field of the answer, the news count on the server.
     */
    private static int newsOnServer() {
        return JSON.parseObject(TestSupport.send(h -> JDHttpClient.getInstance().reqNews(MyApplication.getInstance(), 1, 1, "1", null, h))
                .getData()).getIntValue("total");
    }

    @Test
    public void everyCardFillsOpensItsPagesAndComesBackAfterAResume() {
        open("13900000061");
        waitForFeed();
        // The first page shows at most 20: with 12 news on the server 12 are shown, with 30 only
        // 20.
        assertEquals(Math.min(20, newsOnServer()), newsShown());
        ViewGroup goodNews = row(3).findViewById(R.id.goodnews_fast_label);
        assertEquals(2, goodNews.getChildCount());
        assertEquals("热烈祝贺佳音妇产医院患者刘女士于2026-11-28号成功怀孕", text(goodNews.getChildAt(0)));

        TestSupport.click(child(0, R.id.banner, 0));
        Intent banner = TestSupport.started(main);
        assertEquals(server.baseUrl() + "page/banner-1", banner.getStringExtra("urlstr"));
        assertEquals("孕期讲堂开课啦", banner.getStringExtra("name"));
        TestSupport.click(child(5, R.id.social_rv, 1));
        assertEquals(server.baseUrl() + "page/news-2", TestSupport.started(main).getStringExtra("urlstr"));
        TestSupport.click(child(2, R.id.notice_fast_label, 0));
        assertEquals(server.baseUrl() + "page/notice-detail?noticeId=1", TestSupport.started(main).getStringExtra("urlstr"));
        TestSupport.click(goodNews.getChildAt(1));
        Intent good = TestSupport.started(main);
        assertEquals(server.baseUrl() + "page/good-news", good.getStringExtra("urlstr"));
        assertEquals("热烈祝贺", good.getStringExtra("name"));

        // a reload after a tab switch: each answer refreshes its own row
        List<Integer> refreshed = new ArrayList<>();
        // Records the first position of each item-range change, so the wait below can see rows 0
        // to 3 each refreshed.
        feed().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                refreshed.add(positionStart);
            }
        });
        TestSupport.tab(main, 3);
        TestSupport.tab(main, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The wait passes only when all four positions have been reported, in any order.
        TestSupport.idleUntil(() -> refreshed.containsAll(Arrays.asList(0, 1, 2, 3)));

        resume();
        waitForFeed();
        // Still 6 rows after the resume, so the reload replaced rows rather than adding more.
        assertEquals(6, items().size());
        assertEquals(Math.min(20, newsOnServer()), newsShown());
    }

    @Test
    public void loadMoreAppendsTheNextNewsPageUntilTheLastAndRefreshStartsOver() {
        // Adds news until the server holds at least 25, so more than one 20-item page exists; with
        // 22 on the server, 3 are added.
        while (newsOnServer() < 25) {
            server.addNews("资讯" + newsOnServer());
        }
        int total = newsOnServer();
        open("13900000062");
        waitForFeed();
        assertEquals(20, newsShown());
        // After this layout the test expects all news to arrive, that is the pages after the
        // first.
        TestSupport.layout(feed());
        TestSupport.idleUntil(() -> newsShown() == total);
        TestSupport.idleUntil(() -> {
            TestSupport.layout(feed());
            // Position 6 comes after the 6 data rows and holds the footer, whose end text marks
            // the last page.
            RecyclerView.ViewHolder footer = feed().findViewHolderForAdapterPosition(6);
            return footer != null && "没有更多了".equals(text(footer.itemView));
        });
        assertEquals(total, newsShown());

        ((SwipeRefreshLayout.OnRefreshListener) main.getCurFragment()).onRefresh();
        // Refresh drops back to the first 20 news; the 1600 ms idle comes before that wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        TestSupport.idleUntil(() -> newsShown() == 20);
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void thePopupNoticeShowsOnceADay() {
        open("13900000063");
        TestSupport.idleUntil(() -> TestSupport.dialog(main, FanrWarnDialog.class) != null);
        View popup = TestSupport.dialog(main, FanrWarnDialog.class).getView();
        assertEquals("春节门诊安排", text(popup.findViewById(R.id.dialog_title)));
        TestSupport.click(popup.findViewById(R.id.dialog_confirm));
        assertEquals(server.baseUrl() + "page/notice-detail?noticeId=1", TestSupport.started(main).getStringExtra("urlstr"));
        assertNull(TestSupport.dialog(main, FanrWarnDialog.class));

        resume();
        waitForFeed();
        assertNull(TestSupport.dialog(main, FanrWarnDialog.class));

        // Moving the stored date back one day and one minute (86400000 + 60000 ms) makes the next
        // resume treat the popup as not yet shown today.
        JDStorage.getInstance().storeLongValue("current_date", System.currentTimeMillis() - 86400000L - 60000);
        resume();
        TestSupport.idleUntil(() -> TestSupport.dialog(main, FanrWarnDialog.class) != null);
    }

    private Intent function(int index) {
        TestSupport.click(child(1, R.id.rv_main_func, index));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aFunctionActsByItsCode() {
        open("13900000064"); // no card
        waitForFeed();
        // Each pass clicks a function needing a card and expects only the bind page, started for a
        // result with request code 3001 and face check on.
        for (int needsCard : new int[]{0, 1, 2}) { // BOUND_HORPITAL, EMBRYO_RENEWAL, CHARGE_HISTORY: binding first
            TestSupport.click(child(1, R.id.rv_main_func, needsCard));
            TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult bind = shadowOf(main).getNextStartedActivityForResult();
            // the binding page, kept in a second list, is the only page opened
            assertEquals(bind.intent, shadowOf(main).getNextStartedActivity());
            // A second read returns null, so no other activity was started.
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals(3001, bind.requestCode);
            assertEquals(server.baseUrl() + "page/bind-card", bind.intent.getStringExtra("urlstr"));
            assertTrue(bind.intent.getBooleanExtra("facecheckFlag", false));
        }
        assertEquals(server.baseUrl() + "page/hospital-guide", function(5).getStringExtra("urlstr"));
        assertNull(function(4)); // HELP_DESK
        // Instead of starting a screen, the help desk shows a call-confirm dialog.
        assertEquals("确认拨打电话么？", text(TestSupport.dialog(main, FanrAlertDialog.class).getView().findViewById(R.id.dialog_content)));

        // A second MainActivity for a user with a card; that card number is appended to the
        // health-profile URL.
        open("13800000001"); // card 20240001
        waitForFeed();
        assertEquals(ChargeActivity.class.getName(), function(1).getComponent().getClassName());
        assertEquals(server.baseUrl() + "page/health-profile?visitCard=20240001", function(3).getStringExtra("urlstr"));
    }
}
