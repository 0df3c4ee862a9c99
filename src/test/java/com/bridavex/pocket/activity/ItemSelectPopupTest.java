/*
 * Checks what the item selection popup lists and what it reports on a tap. open() shows the popup
 * over a bare Activity with a callback that hands it the shared items list. The same callback
 * records each tap into reported as the position followed by the list. label renders one adapter
 * row to read its text. Hospital beans are shown by abbreviation, and string maps by the value
 * under their one-based position.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.bean.HospitalBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ItemSelectPopupTest {
    private Activity activity;
    /**
     * Filled by each test before open(), so the popup finds the items when it reads them through
     * onArrayList.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    /**
     * Receives pairs appended by onDataCallBack: the tapped position, then the list passed with
     * it.
     */
    private final ArrayList<Object> reported = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static HospitalBean hospital(String abbreviation) {
        HospitalBean bean = new HospitalBean();
        bean.setAbbreviation(abbreviation);
        return bean;
    }

    private static HashMap<String, String> map(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Opens the popup over the items and returns its list. */
    private ListView open() {
        ItemSelectPopup popup = new ItemSelectPopup(activity);
        popup.setOnData(new ItemSelectPopup.OnGetData() {
            @Override
            public ArrayList<Object> onArrayList() {
                return items;
            }

            @Override
            public void onDataCallBack(int position, ArrayList<Object> dataList) {
                reported.add(position);
                reported.add(dataList);
            }
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return popup.getContentView().findViewById(R.id.lv_selected);
    }

    private static String label(ListView list, int position) {
        // Passing a null convertView makes the adapter build a fresh row, so each call reads that
        // position's own text.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void listsHospitalAbbreviationsAndReportsATapWithItsPosition() {
        items.add(hospital("一院"));
        items.add(hospital("妇幼"));
        ListView list = open();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("一院", label(list, 0));
        assertEquals("妇幼", label(list, 1));

        // Tapping position 1 must report 1 and hand back the very same list object.
        list.performItemClick(null, 1, 1);
        assertEquals(1, reported.get(0));
        assertSame(items, reported.get(1));
    }

    @Test
    public void listsEachMapsValueUnderItsOneBasedPosition() {
        // Key "1" belongs to the first row and "2" to the second, so row i shows the value under
        // key i+1.
        items.add(map("1", "门诊"));
        items.add(map("2", "住院"));
        ListView list = open();
        assertEquals("门诊", label(list, 0));
        assertEquals("住院", label(list, 1));
    }
}
