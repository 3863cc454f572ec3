package com.pellarel.modular.search;

import android.widget.ListView;
import android.widget.SearchView;

import com.pellarel.AppTestCase;
import com.pellarel.R;
import com.pellarel.entity.DistributorWashingMachine;
import com.pellarel.modular.MainActivity;
import com.pellarel.modular.function.DeviceFunctionActivity;
import com.pellarel.modular.reserve.ReserveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchDeviceActivityTest extends AppTestCase {

    private SearchDeviceActivity search() {
        MainActivity main = signIn();
        click(main, R.id.makeAnAppointmentView);
        ReserveActivity reserve = next(ReserveActivity.class);
        click(reserve, R.id.deviceSearchView);
        return next(SearchDeviceActivity.class);
    }

    /**
     * Sets the query without submitting it, so only text-change handling runs, then waits for the
     * row count expected for that key.
     */
    private void searchFor(SearchDeviceActivity search, String key, int rows) {
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(key, false);
        waitFor(() -> search.refreshListViewFragment.adapter.getCount() == rows);
    }

    @Test
    public void eachTextChangeNarrowsTheRowsWithOneSearchKey() {
        SearchDeviceActivity search = search();
        // Each change replaces the previous key: A00 gives 9 rows, A001 gives 1, and the latest
        // request carries only searchKey=A001.
        searchFor(search, "A00", 9);
        searchFor(search, "A001", 1);
        assertTrue(server.log.get(server.log.size() - 1).contains("searchKey=A001,"));
        searchFor(search, "学苑", 6);

        int requests = server.log.size();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("", false);
        idle();
        assertEquals("an empty text changes nothing", requests, server.log.size());

        // A key that matches nothing leaves zero rows and shows notDataMessView.
        searchFor(search, "无此店", 0);
        assertEquals(android.view.View.VISIBLE, search.refreshListViewFragment.notDataMessView.getVisibility());
    }

    @Test
    public void rowTapsRefuseOfflineFaultyAndLockedMachinesAndOpenAFreeOne() {
        SearchDeviceActivity search = search();
        searchFor(search, "A00", 9);
        ListView list = search.refreshListViewFragment.listView;
        // online first: A001 free, A002 running, A003 locked, A004 faulty, ..., A005 offline last
        assertEquals("A005", ((DistributorWashingMachine) search.refreshListViewFragment.adapter.datas.get(8)).getNum());
        // Offline A005 at position 8 is refused with deviceNoLine and faulty A004 with
        // deviceError. Locked A003 and running A002 both get deviceLocking, so only free A001 at
        // position 0 opens DeviceFunctionActivity.
        list.performItemClick(null, 8, 8);
        assertEquals(search.getString(R.string.deviceNoLine), ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 3, 3);
        assertEquals(search.getString(R.string.deviceError), ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 2, 2);
        assertEquals(search.getString(R.string.deviceLocking), ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1, 1);
        assertEquals(search.getString(R.string.deviceLocking), ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0);
        next(DeviceFunctionActivity.class);
    }
}
