/*
 * Robolectric tests of the order-confirmation screen. Each test starts from createOrder(), drives
 * the screen by clicks, then checks the next activity, the requests the server logged, toasts and
 * the pay-choice marks. The three ways to pay end differently. Balance opens the order list at
 * once. An unpaid Alipay attempt shows a failure and stays. WeChat waits for an answer that
 * reaches the app through WXPayEntryActivity.
 */
package com.pellarel.modular.userorder;

import android.view.View;

import com.pellarel.AppTestCase;
import com.pellarel.R;
import com.pellarel.entity.UserOrder;
import com.pellarel.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CreateOrderActivityTest extends AppTestCase {

    /**
     * Visibilities of the balance, Alipay and WeChat check marks in that order, so one
     * assertEquals compares the whole choice; after each choice the tests expect exactly one
     * VISIBLE.
     */
    private static List<Integer> marks(CreateOrderActivity screen) {
        return List.of(screen.findViewById(R.id.yuESelectView).getVisibility(),
                screen.findViewById(R.id.alPaySelectView).getVisibility(),
                screen.findViewById(R.id.weiXinPaySelectView).getVisibility());
    }

    @Test
    public void showsTheOrderAndPayByBalanceOpensTheOrdersWithTheOrderPaid() {
        CreateOrderActivity screen = createOrder();
        List<String> texts = texts(screen.getWindow().getDecorView());
        // The fixed strings must match what the server answers for the order createOrder makes; on
        // failure the message lists every text found on the screen.
        assertTrue(texts.toString(), texts.containsAll(List.of(screen.userOrder.getNum(), "滚筒洗衣机", "普通洗", "阳光洗衣店", "3.5元")));
        click(screen, R.id.payBtnView);
        UserOrderActivity orders = next(UserOrderActivity.class);
        assertTrue(screen.isFinishing());
        // Finishing after a paid order must not cancel it: cancelPay is sent only when the user
        // leaves unpaid, as leavingUnpaidCancelsThePayment checks.
        assertFalse(requested("appWebService/cancelPay.do"));
        // The list screen loads asynchronously into two tab fragments, so the test polls until
        // both exist and tab 0 holds the one new order.
        waitFor(() -> orders.refreshListViewFragments.size() == 2 && orders.refreshListViewFragments.get(0).adapter.getCount() == 1);
        assertEquals(screen.userOrder.getNum(), ((UserOrder) orders.refreshListViewFragments.get(0).adapter.datas.get(0)).getNum());
    }

    @Test
    public void payChoiceMovesTheOneMark() {
        CreateOrderActivity screen = createOrder();
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE), marks(screen));
        click(screen, R.id.weiXinPayView);
        assertEquals(List.of(View.GONE, View.GONE, View.VISIBLE), marks(screen));
        // getPayType follows the marks: 0 balance, 1 Alipay, 2 WeChat. The server reads the same
        // numbers as payType and treats only 0 as paid at once.
        assertEquals(2, screen.payFragment.getPayType());
        click(screen, R.id.alPayView);
        assertEquals(List.of(View.GONE, View.VISIBLE, View.GONE), marks(screen));
        assertEquals(1, screen.payFragment.getPayType());
        click(screen, R.id.yuEView);
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE), marks(screen));
        assertEquals(0, screen.payFragment.getPayType());

        // the panel's view made again still answers
        screen.getSupportFragmentManager().beginTransaction().detach(screen.payFragment).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(screen.payFragment).commitNow();
        // Detaching destroys the fragment's view and attaching inflates a new one, so this click
        // reaches a fresh weiXinPayView, which must still be wired to the panel.
        click(screen, R.id.weiXinPayView);
        assertEquals(2, screen.payFragment.getPayType());
    }

    @Test
    public void alipayUnpaidShowsPayFailureAndStays() {
        CreateOrderActivity screen = createOrder();
        click(screen, R.id.alPayView);
        click(screen, R.id.payBtnView);
        // Waiting for consumptionLog/add.do first means the failure toast is checked only after
        // the payment attempt has reached the server.
        waitForRequest("consumptionLog/add.do");
        waitForToast("支付失败");
        // Unlike the balance case, the screen stays open after the failed payment.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void weChatPayIsHandedToTheSdkAndItsOkAnswerOpensTheOrders() {
        CreateOrderActivity screen = createOrder();
        click(screen, R.id.weiXinPayView);
        click(screen, R.id.payBtnView);
        waitForRequest("pay/createUnifiedorder.do");
        // WeChat is not installed here: the SDK refuses to send the PayReq, so no answer comes back by itself
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
        assertFalse(screen.isFinishing());

        // No real WeChat answer can arrive, so the test builds the ERR_OK PayResp and launches
        // WXPayEntryActivity with it as WeChat would. That entry must open the order list and
        // finish both itself and the waiting create screen.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        WXPayEntryActivity entry = launch(fromWeChat(resp, WXPayEntryActivity.class));
        next(UserOrderActivity.class);
        assertTrue(entry.isFinishing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingUnpaidCancelsThePayment() {
        CreateOrderActivity screen = createOrder();
        // The toolbar's back button leaves without paying; the server's cancelPay then drops the
        // preview and any unpaid order of this user and function.
        click(screen, R.id.navigationLeftButton);
        assertTrue(screen.isFinishing());
        waitForRequest("appWebService/cancelPay.do");
    }
}
