/*
 * Exercises the service list screen, where two header tabs share one dropdown ListView and a
 * RecyclerView lists services that open a detail screen. Tests open a header, then read and click
 * dropdown rows straight through its adapter. They check the header's text and colour after a
 * pick. A back press is expected to close an open dropdown first and finish the screen only on the
 * next press. The first service row's figures and the detail screen it opens are also checked.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest {
    private ServiceListActivity activity;
    /**
     * The same list serves both headers, with contents that follow the header opened: 3 rows for
     * sp1, 4 for sp2.
     */
    private ListView dropdown;

    @Before
    public void setUp() {
        TestSupport.start();
        activity = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        dropdown = activity.findViewById(R.id.buy_service_list);
    }

    private TextView header(int id) {
        return activity.findViewById(id);
    }

    /**
     * Builds a fresh row view from the adapter with no convertView, so it reads the current text
     * without any layout pass.
     */
    private String row(int position) {
        return ((TextView) dropdown.getAdapter().getView(position, null, dropdown)).getText().toString();
    }

    /**
     * performItemClick with a null view still reaches the list's item click listener with this
     * position and id.
     */
    private void pick(int position) {
        dropdown.performItemClick(null, position, position);
    }

    @Test
    public void eachHeaderOpensTheDropdownAndAPickIsWrittenIntoIt() {
        TestSupport.click(header(R.id.buy_service_sp1));
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        assertEquals(3, dropdown.getAdapter().getCount());
        pick(1);
        assertEquals(View.GONE, dropdown.getVisibility());
        assertEquals("推荐", header(R.id.buy_service_sp1).getText().toString());
        // The header takes this colour after a pick.
        assertEquals(0xFFFF7C85, header(R.id.buy_service_sp1).getCurrentTextColor());

        TestSupport.click(header(R.id.buy_service_sp1));
        // Reopened, the dropdown marks the current choice with a check prefix and leaves the other
        // rows plain.
        assertEquals("✓ 推荐", row(1));
        assertEquals("全部", row(0));

        TestSupport.click(header(R.id.buy_service_sp2));
        assertEquals(4, dropdown.getAdapter().getCount());
        assertEquals("最近访问", row(1));
        pick(1);
        assertEquals("最近访问", header(R.id.buy_service_sp2).getText().toString());
        assertEquals(0xFFFF7C85, header(R.id.buy_service_sp2).getCurrentTextColor());
        // A pick under sp2 leaves sp1's earlier choice in place.
        assertEquals("推荐", header(R.id.buy_service_sp1).getText().toString());
    }

    @Test
    public void backFirstClosesAnOpenDropdown() {
        TestSupport.click(header(R.id.buy_service_sp2));
        // One ACTION_DOWN back key is enough; this first one only closes the dropdown.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, dropdown.getVisibility());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aServiceRowShowsItsFiguresAndOpensTheDetailScreen() {
        RecyclerView services = activity.findViewById(R.id.buy_service_recyclerview);
        // The list holds 10 services; the first row's name, prices, distance and sold count are
        // read from its bound views.
        assertEquals(10, services.getAdapter().getItemCount());
        View first = services.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("四维彩超", ((TextView) first.findViewById(R.id.tv_service_name)).getText().toString());
        assertEquals("¥199", ((TextView) first.findViewById(R.id.tv_now_price)).getText().toString());
        TextView old = first.findViewById(R.id.tv_old_price);
        assertEquals("¥999", old.getText().toString());
        // The old price is drawn struck through.
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("9.9km", ((TextView) first.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("已售99", ((TextView) first.findViewById(R.id.tv_sold)).getText().toString());

        TestSupport.click(first);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), next.getComponent().getClassName());
        // Building the detail activity from the captured intent shows it starts from those extras
        // and sets its title.
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.base_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("服务详情", title.getText().toString());
    }
}
