/*
 * Tests the History screen, which lists punches, official duties and permissions on three tabs.
 * Each test creates the records on the stub server through API calls and opens the screen. It then
 * reads rows by binding the list's adapter into a fresh view holder, so the text and map button
 * can be checked at any position.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tortera.attendance.activity.History;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/** History. */
public class HistoryTest extends AppTestCase {

    /** The views of the row at that position, as the list shows it. */
    private View row(History history, int position) {
        // Creates a holder and binds the item to it directly, so a row can be read whether or not
        // the list has laid it out.
        RecyclerView list = history.findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(History history) {
        return ((RecyclerView) history.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void threeTabsShowPunchesDutiesAndPermissions() throws Exception {
        // Seeds one record for each tab: a punch today at the office, an out-duty of job type C
        // updated through updateStatus, and a two-hour permission dated yesterday.
        registered("1001");
        punch("1001", 1);
        String duty = fileOutduty("1001", "C", "", "Client site");
        api().updateStatus("1001", 1, 4, duty, OFFICE_LAT, OFFICE_LNG, "HRTA", 14, "ANDROID", "C", new HashMap<>()).execute();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        api().addOutduty("1001", 1, "P", "2", "Clinic", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(yesterday.getTime()),
                "09:00:00AM", "10:00:00AM", "10:30:00AM", "NULL", "EN").execute();

        History history = opened(start(MainActivity.class), R.id.btn_history, History.class);
        // The first tab holds only the punch, whose details join the punch type and the gate name.
        await(() -> count(history) == 1);
        View punch = row(history, 0);
        assertEquals("Enter - Mobile\nHead Office Gate", text(punch, R.id.tv_details));
        assertEquals(View.VISIBLE, punch.findViewById(R.id.ib_map).getVisibility());

        ((TabLayout) history.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals(1, count(history));
        assertEquals("Official Duties\nPlace: Client site", text(row(history, 0), R.id.tv_details));

        ((TabLayout) history.findViewById(R.id.tab_layout)).getTabAt(2).select();
        assertEquals(1, count(history));
        assertEquals("Permissions\nPlace: Clinic\nNo. of hours: 2.0", text(row(history, 0), R.id.tv_details));
        // Times sent as 09:00:00AM are shown without seconds and with a space, as 09:00 AM.
        assertTrue(text(row(history, 0), R.id.tv_title).endsWith("09:00 AM - 10:00 AM"));
    }

    @Test
    public void aRowWithoutCoordinatesHidesTheMapButtonItsHolderShowedBefore() throws Exception {
        registered("1001");
        punch("1001", 1);
        // A second punch, an exit at coordinates 0, 0, gives the list two rows; row 1 is the
        // office punch and row 0 is the exit.
        api().punchInOut("1001", "Android-12345678", 1, 2, 999, "device", 0, 0, "HRTA", 14,
                "ANDROID", 12, 3, "EN", new HashMap<>()).execute();
        History history = start(History.class);
        await(() -> count(history) == 2);
        RecyclerView list = history.findViewById(R.id.recyclerview);
        // One holder is bound twice, as the list does when it recycles views. The map button shown
        // for the row with coordinates must be hidden again for the row without them.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ib_map).getVisibility());
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.ib_map).getVisibility());
    }
}
