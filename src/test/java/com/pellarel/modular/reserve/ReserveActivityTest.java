/*
 * Checks the reservation screen reached from main. It has one list fragment per machine-type tab,
 * showing rows labelled with number, status and distance. Paging loads the next page when a scroll
 * to the end goes idle and stops after a page shorter than 10 rows. A pull-down reloads page 1,
 * and a failed page is asked for again on the next scroll. Row taps either refuse a faulty machine
 * or open its functions.
 */
package com.pellarel.modular.reserve;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.library.fragment.ZHRefreshListViewFragment;
import com.library.view.ZHTextView;
import com.pellarel.AppTestCase;
import com.pellarel.R;
import com.pellarel.entity.DistributorWashingMachine;
import com.pellarel.modular.MainActivity;
import com.pellarel.modular.function.DeviceFunctionActivity;
import com.pellarel.modular.search.SearchDeviceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReserveActivityTest extends AppTestCase {

    private ReserveActivity reserve() {
        MainActivity main = signIn();
        click(main, R.id.makeAnAppointmentView);
        ReserveActivity reserve = next(ReserveActivity.class);
        // Waits until all four tab fragments exist and tab 0 has rows, so every test starts from a
        // loaded first page.
        waitFor(() -> reserve.refreshListViewFragments.size() == 4 && rows(reserve, 0) > 0);
        return reserve;
    }

    private static int rows(ReserveActivity reserve, int tab) {
        ZHRefreshListViewFragment fragment = reserve.refreshListViewFragments.get(tab);
        // A fragment whose adapter is still null counts as zero rows, so waitFor can poll before
        // loading is done.
        return fragment.adapter == null ? 0 : fragment.adapter.getCount();
    }

    /** Leaves the list showing its last row, as a scroll to the end would, and reports the scroll's end. */
    private void scrollToEnd(ZHRefreshListViewFragment fragment) throws ReflectiveOperationException {
        ListView list = fragment.listView;
        // An exact 480 by 100000 layout fits every row, so the last visible position is the last
        // row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        // The list's private mOnScrollListener is read by reflection and told the scroll went
        // idle, the same event a real scroll to the end ends with.
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void tabsPerMachineTypeWithLabelledRows() {
        ReserveActivity reserve = reserve();
        // The first page holds 10 rows. Only tab 0's fragment is visible, and its tab is drawn in
        // button1 colour with the guntong_a icon.
        assertEquals(10, rows(reserve, 0));
        assertTrue(reserve.refreshListViewFragments.get(0).isVisible());
        assertFalse(reserve.refreshListViewFragments.get(1).isVisible());
        ZHTextView firstTab = (ZHTextView) reserve.findViewById(R.id.menuPanel).findViewById(R.id.textView);
        assertEquals("滚筒洗衣机", firstTab.getText().toString());
        assertEquals(reserve.getResources().getColor(R.color.button1), firstTab.getCurrentTextColor());
        ImageView firstIcon = reserve.findViewById(R.id.menuPanel).findViewById(R.id.imageView);
        assertEquals(R.drawable.guntong_a, shadowOf(firstIcon.getDrawable()).getCreatedFromResId());

        ListView list = reserve.refreshListViewFragments.get(0).listView;
        // Each row's texts are shop, number with the status in brackets, then distance. A001, the
        // free machine, has no bracket.
        List<String> row = texts(list.getAdapter().getView(1, null, list));
        assertEquals("阳光洗衣店", row.get(0));
        assertEquals("A002[运行中]", row.get(1));
        assertEquals("0.6km", row.get(2));
        assertEquals("A003[锁定中]", texts(list.getAdapter().getView(2, null, list)).get(1));
        assertEquals("A004[设备故障]", texts(list.getAdapter().getView(3, null, list)).get(1));
        assertEquals("A001", texts(list.getAdapter().getView(0, null, list)).get(1));

        // choosing another tab shows only its list
        ((ViewGroup) reserve.findViewById(R.id.menuPanel)).getChildAt(2).performClick();
        // Tab 2 loads its single row, and the first tab turns grey with the plain guntong icon.
        waitFor(() -> rows(reserve, 2) == 1);
        assertTrue(reserve.refreshListViewFragments.get(2).isVisible());
        assertFalse(reserve.refreshListViewFragments.get(0).isVisible());
        assertEquals(Color.GRAY, firstTab.getCurrentTextColor());
        assertEquals(R.drawable.guntong, shadowOf(firstIcon.getDrawable()).getCreatedFromResId());

        // a free machine opens its functions; a faulty one is refused
        list.performItemClick(null, 3, 3);
        assertEquals(reserve.getString(R.string.deviceError), ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0);
        DeviceFunctionActivity functions = next(DeviceFunctionActivity.class);
        assertEquals("A001", ((DistributorWashingMachine) functions.getIntent()
                .getSerializableExtra(DistributorWashingMachine.class.getName())).getNum());

        click(reserve, R.id.deviceSearchView);
        next(SearchDeviceActivity.class);
    }

    @Test
    public void listPagesUntilAShortPageAndPullDownReloads() throws ReflectiveOperationException {
        ReserveActivity reserve = reserve();
        ZHRefreshListViewFragment fragment = reserve.refreshListViewFragments.get(0);
        // The idle scroll shows the load-next view and fetches page 2, whose two rows bring the
        // list to 12; the request must carry pageNo=2.
        scrollToEnd(fragment);
        assertEquals(View.VISIBLE, fragment.loadNextView.getVisibility());
        waitFor(() -> rows(reserve, 0) == 12);
        assertTrue(server.log.stream().anyMatch(line -> line.startsWith("distributorWashingMachine/doPageQuery.do")
                && line.contains(" pageNo=2,")));
        // the offline machine comes last
        assertEquals("A005", ((DistributorWashingMachine) fragment.adapter.datas.get(11)).getNum());

        // Page 2 had 2 rows, fewer than 10, so a further scroll hides load-next and sends no
        // request, leaving the log size unchanged.
        int requests = server.log.size();
        scrollToEnd(fragment);
        assertEquals("a short page ends paging", View.GONE, fragment.loadNextView.getVisibility());
        idle();
        assertEquals(requests, server.log.size());

        // Pulling down asks for pageNo=1 again and cuts the list back to the first 10 rows.
        fragment.onBGARefreshLayoutBeginRefreshing(null);
        waitFor(() -> server.log.size() > requests && rows(reserve, 0) == 10);
        assertTrue(server.log.get(server.log.size() - 1).contains(" pageNo=1,"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextScroll() throws Exception {
        ReserveActivity reserve = reserve();
        ZHRefreshListViewFragment fragment = reserve.refreshListViewFragments.get(0);
        int port = new URL(server.baseUrl()).getPort();
        server.stop();
        scrollToEnd(fragment);
        waitFor(() -> fragment.loadNextView.getVisibility() == View.GONE);
        server = new AppServer(port).start();
        scrollToEnd(fragment);
        waitFor(() -> rows(reserve, 0) == 12);
        assertTrue(server.log.stream().anyMatch(line -> line.contains(" pageNo=2,")));
    }
}
