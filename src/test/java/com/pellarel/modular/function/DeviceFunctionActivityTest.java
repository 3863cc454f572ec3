package com.pellarel.modular.function;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellarel.AppTestCase;
import com.pellarel.R;
import com.pellarel.entity.UserOrder;
import com.pellarel.modular.userorder.CreateOrderActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceFunctionActivityTest extends AppTestCase {

    @Test
    public void showsTheMachineAndItsEnabledFunctionsAndATapMakesAnOrder() {
        DeviceFunctionActivity functions = machine("A001");
        // The texts are gathered from the whole window and matched with containsAll, so the shop,
        // type and address may appear in any order.
        List<String> header = texts(functions.findViewById(R.id.navigationView).getRootView());
        assertTrue(header.toString(), header.containsAll(List.of("阳光洗衣店", "滚筒洗衣机", "文化路12号")));
        assertEquals(R.drawable.guntong_a, shadowOf(functions.binding.imageView.getDrawable()).getCreatedFromResId());

        LinearLayout panel = functions.findViewById(R.id.functionPanelView);
        waitFor(() -> panel.getChildCount() == 3);
        View first = panel.getChildAt(0);
        assertEquals(List.of("普通洗", "￥3.50元/30分钟"), texts(first));
        assertEquals(R.drawable.putongxi,
                shadowOf(((ImageView) first.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        assertEquals(List.of("单脱水", "￥1.00元/10分钟"), texts(panel.getChildAt(2)));
        // The first row shows its line1 separator and the third, last row hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.line1).getVisibility());
        assertEquals(View.GONE, panel.getChildAt(2).findViewById(R.id.line1).getVisibility());

        first.findViewById(R.id.createOrderView).performClick();
        Intent intent = nextIntent();
        assertEquals(CreateOrderActivity.class.getName(), intent.getComponent().getClassName());
        UserOrder order = (UserOrder) intent.getSerializableExtra(UserOrder.class.getName());
        assertEquals("普通洗", order.getFunction());
        // The price is carried in fen: the row shows ￥3.50 for money 350. The chosen function's id
        // travels as a separate string extra, not inside the order.
        assertEquals(Integer.valueOf(350), order.getMoney());
        assertEquals("d1-wf1", intent.getStringExtra("distributorWashingMachineFunctionId"));
    }
}
