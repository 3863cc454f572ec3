package com.pellarel.entity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellarel.AppTestCase;
import com.pellarel.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UserOrder's display rules; its polling reads go to the server stand-in. */
public class UserOrderTest extends AppTestCase {

    /**
     * Both surplus times start at zero and the device carries an error message, so each case sets
     * only what it needs; the id o1 is replaced where the server must see a particular id.
     */
    private static UserOrder order(int sta, int deviceSta) {
        DistributorWashingMachine machine = new DistributorWashingMachine();
        machine.setSta(deviceSta);
        machine.setSurplusTime(0L);
        machine.setErrorMess("进水故障");
        UserOrder order = new UserOrder();
        order.setId("o1");
        order.setSta(sta);
        order.setSurplusTime(0L);
        order.setDistributorWashingMachine(machine);
        return order;
    }

    @Test
    public void statusTextFromTheOrderAboveTwoElseFromTheDevice() {
        assertEquals("已完成", order(3, 0).getStaStr());
        assertEquals("退款中", order(4, 0).getStaStr());
        assertEquals("设备故障,退款中", order(6, 0).getStaStr());
        assertEquals("退款成功", order(7, 0).getStaStr());
        assertEquals("退款成功", order(8, 0).getStaStr());
        assertEquals("已完成", order(5, 0).getStaStr());
        assertEquals("等待启动", order(1, 0).getStaStr());
        assertEquals("运行中", order(2, 1).getStaStr());
        assertEquals("正在开机", order(1, 6).getStaStr());
        assertEquals("正在开机", order(1, 9).getStaStr());
        assertEquals("正在启动功能", order(2, 3).getStaStr());
        assertEquals("正在启动功能", order(2, 8).getStaStr());
        assertEquals("正在关机", order(2, 7).getStaStr());
        assertEquals("桶自洁中", order(1, 4).getStaStr());
        // Device sta 10 and -1 match none of the known states, so both show the device's
        // errorMess, which the helper set to 进水故障.
        assertEquals("进水故障", order(1, 10).getStaStr());
        assertEquals("进水故障", order(1, -1).getStaStr());
    }

    @Test
    public void aRefusedRefreshLetsTheNextOneRun() {
        UserOrder order = order(2, 1);
        order.setId("gone");
        // the stand-in knows no such order and refuses it; each refusal must free the next refresh
        waitFor(() -> {
            order.reloadUserOrder(0);
            // The test counts exact log lines, so a second matching line means a new request
            // reached the server after the first was refused. If a refusal left refreshing
            // blocked, the count stays at one and waitFor times out.
            return server.log.stream().filter(line -> line.equals("appWebService/getUserOrder.do {id=gone}")).count() >= 2;
        });
    }

    @Test
    public void moneyIsShownInYuanFromFen() {
        UserOrder order = order(1, 0);
        order.setMoney(1250);
        assertEquals("12.5元", order.getMoneyStr());
        order.setMoney(100);
        assertEquals("1.0元", order.getMoneyStr());
    }

    @Test
    public void remainingTimeIsTheDevicesWhileItRunsAndHasTimeElseTheOrders() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        UserOrder order = order(2, 1);
        order.setSurplusTime(25 * 60000L);
        order.getDistributorWashingMachine().setSurplusTime(12 * 60000L);
        UserOrder.setSuperTime(text, order);
        assertEquals("剩余12分钟", text.getText().toString());
        order.getDistributorWashingMachine().setSurplusTime(0L);
        UserOrder.setSuperTime(text, order);
        assertEquals("剩余25分钟", text.getText().toString());
        order.getDistributorWashingMachine().setSta(2);
        order.getDistributorWashingMachine().setSurplusTime(12 * 60000L);
        UserOrder.setSuperTime(text, order);
        assertEquals("剩余25分钟", text.getText().toString());
        order.setSurplusTime(-5L);
        UserOrder.setSuperTime(text, order);
        assertEquals("剩余00分钟", text.getText().toString());
    }

    @Test
    public void actionPanelOffersStartOrEndAndGreysStartWhileTheDeviceIsBusy() {
        LinearLayout panel = new LinearLayout(RuntimeEnvironment.getApplication());
        ImageView icon = new ImageView(panel.getContext());
        icon.setId(R.id.imageView);
        TextView label = new TextView(panel.getContext());
        label.setId(R.id.textView);
        panel.addView(icon);
        panel.addView(label);
        int red = panel.getResources().getColor(R.color.red);

        // Order sta 1 with an idle device offers start in red with the start_order icon, and the
        // panel is clickable.
        UserOrder.executePanelStyle(panel, order(1, 0));
        assertEquals("启动设备", label.getText().toString());
        assertEquals(red, label.getCurrentTextColor());
        assertEquals(R.drawable.start_order, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(panel.isClickable());

        // Device sta 3 keeps the start offer but greys it: the label turns Color.GRAY, the icon
        // becomes disable_order and the panel stops taking clicks.
        UserOrder.executePanelStyle(panel, order(1, 3));
        assertFalse(panel.isClickable());
        assertEquals(Color.GRAY, label.getCurrentTextColor());
        assertEquals(R.drawable.disable_order, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The panel is reused from the greyed call, so this checks that styling for order sta 2
        // sets clickable again rather than leaving the old state.
        UserOrder.executePanelStyle(panel, order(2, 1));
        assertTrue("a new bind makes it clickable again", panel.isClickable());
        assertEquals("手动结束", label.getText().toString());
        assertEquals(panel.getResources().getColor(R.color.blue), label.getCurrentTextColor());
        assertEquals(R.drawable.close_order, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Order sta 3 offers no action at all, so the whole panel is hidden.
        UserOrder.executePanelStyle(panel, order(3, 0));
        assertEquals(View.GONE, panel.getVisibility());
    }
}
