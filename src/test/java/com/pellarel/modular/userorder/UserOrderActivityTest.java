/*
 * Robolectric tests of the order list. Most tests pay an order by balance to reach a real row,
 * then press the row's views and confirm its dialogs. They check each request in the server's log
 * and how the order moves between tab 0, which holds waiting and running orders, and tab 1, which
 * holds finished ones. The row's views are reached by their position under the panel, so a layout
 * change in the row breaks these helpers.
 */
package com.pellarel.modular.userorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.library.fragment.ZHRefreshListViewFragment;
import com.pellarel.AppTestCase;
import com.pellarel.R;
import com.pellarel.entity.ClientUser;
import com.pellarel.entity.UserOrder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserOrderActivityTest extends AppTestCase {

    /**
     * Set by paidOrderRow or by launch in each test; rows and shownRow read it, so one of those
     * must run first.
     */
    private UserOrderActivity orders;

    /** Orders one function of a free machine, paid by balance, and waits for its row. */
    private View paidOrderRow() {
        CreateOrderActivity create = createOrder();
        click(create, R.id.payBtnView);
        orders = next(UserOrderActivity.class);
        // The server's getUserOrder gives sta 1 and 2 to the first tab and sta 3 and above to the
        // second, so a just-paid order (sta 1) lands in tab 0.
        waitFor(() -> orders.refreshListViewFragments.size() == 2 && rows(0).size() == 1);
        return shownRow(0);
    }

    /** The first row as the list lays it out, attached to the screen like a row the user sees. */
    private View shownRow(int tab) {
        ListView list = orders.refreshListViewFragments.get(tab).listView;
        // A ListView creates its child rows only during layout, so it is measured and laid out at
        // 480 by 2000 pixels before getChildAt(0); without this the list has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(0);
    }

    /**
     * Null unless the latest AlertDialog carries exactly this message, so waitFor can poll it
     * until the right dialog is up.
     */
    private static AlertDialog dialogSaying(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && shadowOf(dialog).getMessage() != null
                && message.equals(shadowOf(dialog).getMessage().toString()) ? dialog : null;
    }

    @SuppressWarnings("unchecked")
    private List<UserOrder> rows(int tab) {
        ZHRefreshListViewFragment fragment = orders.refreshListViewFragments.get(tab);
        // The adapter is created with the first load, so a tab without one counts as empty instead
        // of throwing.
        return fragment.adapter == null ? List.of() : fragment.adapter.datas;
    }

    /** The row's views by their binding slots: the action panel, the cancel button, the self-clean toggle. */
    private static View executePanel(View row) {
        // The execute panel is the parent of R.id.imageView; the cancel button and the self-clean
        // toggle are then found by position from its parent.
        return (View) row.findViewById(R.id.imageView).getParent();
    }

    private static View cancelButton(View row) {
        // The parent's second child holds the actions: index 2 is the cancel button and index 1
        // the self-clean toggle.
        ViewGroup actions = (ViewGroup) ((ViewGroup) executePanel(row).getParent()).getChildAt(1);
        return actions.getChildAt(2);
    }

    private static View selfCleanToggle(View row) {
        ViewGroup actions = (ViewGroup) ((ViewGroup) executePanel(row).getParent()).getChildAt(1);
        return actions.getChildAt(1);
    }

    @Test
    public void paidOrderIsListedWaitingAndTheFinishedTabIsEmpty() {
        View row = paidOrderRow();
        UserOrder order = rows(0).get(0);
        List<String> texts = texts(row);
        assertTrue(texts.toString(), texts.containsAll(List.of("订单编号 : " + order.getNum(), "订单状态 : 等待启动",
                "阳光洗衣店[A001]", "功能 : 普通洗", "金额 : 3.5元", "启动设备", "下单时间 : " + order.getCreatetime())));
        // While the order waits to start, the row's first child is drawn from shape_order_red.
        assertEquals(R.drawable.shape_order_red, shadowOf(((ViewGroup) row).getChildAt(0).getBackground()).getCreatedFromResId());
        waitFor(() -> orders.refreshListViewFragments.get(1).notDataMessView.getVisibility() == View.VISIBLE);
        // A just-paid order is not finished, so tab 1 shows its empty message.
        assertEquals("您还未完成任何订单", orders.refreshListViewFragments.get(1).notDataMessView.getText().toString());
    }

    @Test
    public void aRefusedListShowsTheServersMessage() {
        // A login user whose id the server does not know makes getUserOrder refuse with code 0 and
        // its unknown-user message, which the screen shows as a toast and lists nothing.
        ClientUser gone = new ClientUser();
        gone.setId("gone");
        application().loginUser = gone;
        orders = launch(new Intent(RuntimeEnvironment.getApplication(), UserOrderActivity.class));
        waitForRequest("appWebService/getUserOrder.do");
        waitForToast("用户不存在");
        assertTrue(rows(0).isEmpty());
    }

    @Test
    public void startRunsTheOrderWhichReReadsItselfThenManualEndFinishesIt() {
        View row = paidOrderRow();
        UserOrder order = rows(0).get(0);
        executePanel(row).performClick();
        waitForRequest("appWebService/startOrder.do");
        // the reply is at 2, so the order re-reads itself by id and its row follows
        waitFor(() -> server.log.stream().anyMatch(line -> line.equals("appWebService/getUserOrder.do {id=" + order.getId() + "}")));
        // The server computes the remaining time as startTime + executeTime × 60000 − now. For a
        // just-started 30-minute function that is just under 1800000 ms, which shows as 29 whole
        // minutes when rounded down.
        waitFor(() -> texts(row).contains("手动结束"));
        assertTrue(texts(row).contains("订单状态 : 运行中"));
        assertTrue(texts(row).toString(), texts(row).contains("剩余29分钟"));

        executePanel(row).performClick();
        // Confirming the manual end sends overOrder; the server sets sta 3 and frees the machine,
        // so the order leaves tab 0 for tab 1.
        dialogSaying("手动结束后订单提前完成,洗衣机会自动关闭,确定手动结束?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequest("appWebService/overOrder.do");
        waitFor(() -> rows(0).isEmpty() && rows(1).size() == 1);
        assertEquals(Integer.valueOf(3), rows(1).get(0).getSta());
    }

    @Test
    public void cancelShowsTheCountLeftAndMovesTheOrderToTheFinishedTab() {
        View row = paidOrderRow();
        cancelButton(row).performClick();
        // The 3 is the server's CANCELS_PER_DAY, less none used today by this user.
        String question = "确定取消订单吗?今天还剩3次机咯!如因洗衣机故障则不影响次数";
        waitFor(() -> dialogSaying(question) != null);
        dialogSaying(question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequest("appWebService/cancelOrder.do");
        waitFor(() -> rows(0).isEmpty() && rows(1).size() == 1);
        // The server marks a cancelled order sta 7, which the row shows as refunded.
        assertEquals("退款成功", rows(1).get(0).getStaStr());
    }

    @Test
    public void startWithSelfCleanShowsTheSelfCleanPanelUntilClosed() {
        View row = paidOrderRow();
        UserOrder order = rows(0).get(0);
        selfCleanToggle(row).performClick();
        // The toggle writes startSelf on the order object the adapter holds, and the start request
        // then sends it.
        assertEquals(Integer.valueOf(1), order.getStartSelf());
        executePanel(row).performClick();
        waitForRequest("appWebService/startOrder.do");
        // With startSelf the server leaves the order unstarted and answers code 2 with the order
        // as it stands; the screen answers that by showing selfInfoPanel.
        assertTrue(server.log.stream().anyMatch(line -> line.startsWith("appWebService/startOrder.do") && line.contains("startSelf=1")));
        View panel = orders.findViewById(R.id.selfInfoPanel);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        click(orders, R.id.selfCloseView);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
