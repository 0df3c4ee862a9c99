/*
 * Opens the visit-record screen and checks that its list uses a VisitAdapter with no data and
 * shows an empty-state text.
 */
package com.bridavex.pocket.activity;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.adapter.VisitAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No request serves visit records, so the list stays empty and says so. */
@RunWith(RobolectricTestRunner.class)
public class VisitDoctorActivityTest {

    @Test
    public void theVisitListIsEmpty() {
        TestSupport.start();
        VisitDoctorActivity activity = Robolectric.buildActivity(VisitDoctorActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.visit_list);
        assertTrue(list.getAdapter() instanceof VisitAdapter);
        assertEquals(0, ((VisitAdapter) list.getAdapter()).getData().size());
        // Measuring and laying out by hand at 480x800 makes the RecyclerView create its child;
        // without this getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("暂无数据", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
