/*
 * Checks tab 2 of MainActivity. The doctor list for the user's hospital fills rv_doctor with three
 * rows whose name, title, hospital and price come from the server. Tapping a row starts
 * AskActivity with that doctor's name, position, id and price.
 */
package com.bridavex.pocket.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridavex.pocket.R;
import com.bridavex.pocket.TestSupport;
import com.bridavex.pocket.activity.AskActivity;
import com.bridavex.pocket.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultFragmentTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theHospitalsDoctorsAreListedAndATapAsksOne() {
        TestSupport.start();
        MainActivity main = TestSupport.main("13800000001").get(); // hospital 1
        TestSupport.tab(main, 2);
        RecyclerView list = main.getCurFragment().getView().findViewById(R.id.rv_doctor);
        // The list fills once the server answers. The server's doctorList keeps only doctors whose
        // hospitalId matches the query, which gives three here.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // RecyclerView creates child views only during layout, so getChildAt would return null
        // without this step.
        TestSupport.layout(list);
        // The first row's doctor has no price, which shows as 免费.
        assertEquals("免费", text(list.getChildAt(0), R.id.tv_doc_price));
        View row = list.getChildAt(1);
        assertEquals("王医生", text(row, R.id.tv_doc_name));
        assertEquals("副主任医师", text(row, R.id.tv_doc_role));
        assertEquals("佳音妇产医院", text(row, R.id.tv_doc_hospital));
        // The price is shown with a yuan sign, while the price extra below is the bare number.
        assertEquals("¥30", text(row, R.id.tv_doc_price));

        TestSupport.click(row);
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(AskActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("王医生", ask.getStringExtra("doctorName"));
        assertEquals("副主任医师", ask.getStringExtra("position"));
        assertEquals("502", ask.getStringExtra("doctorId"));
        assertEquals("30", ask.getStringExtra("price"));
    }
}
