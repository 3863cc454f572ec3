/*
 * Builds an Alipay app-payment order string and runs the payment. pay puts the order into a
 * biz_content JSON and URL-encodes it into a parameter string with the app id and a timestamp. On
 * a new thread it calls PayTask.payV2, which blocks until the user finishes paying. It then posts
 * the outcome on EventBus.
 */
package com.pellarel.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.util.LogUtils;
import com.pellarel.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 支付宝支付: hands the order to the Alipay SDK off the main thread and posts Event.aliPaySuccess
 * when it reports success (resultStatus 9000), else Event.payError.
 */
public class AliPayUtils {
    public static String APP_ID = "YOUR_ALIPAY_APP_ID";

    /**
     * @param price 金额 [单位:分]
     */
    public void pay(final Activity activity, String title, String body, String orderNo, Integer price) {
        LogUtils.i("开始请求支付宝支付");
        // JSONObject.quote escapes quotes and backslashes in the texts. total_amount converts fen
        // to yuan with two decimals: price 350 gives "3.50". price must not be null, because
        // dividing it unboxes it.
        String bizContent = "{\"subject\":" + JSONObject.quote(title) + ",\"body\":" + JSONObject.quote(body)
                + ",\"out_trade_no\":" + JSONObject.quote(orderNo)
                + ",\"total_amount\":\"" + new DecimalFormat("0.00").format(price / 100.0) + "\""
                + ",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // Values that can hold reserved characters are URL-encoded. In the timestamp, the space
        // becomes "+" and each colon becomes "%3A".
        final String orderInfo = "app_id=" + APP_ID + "&biz_content=" + encode(bizContent)
                + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&timestamp=" + encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                + "&version=1.0";
        // payV2 blocks and opens Alipay's screens, so it runs off the main thread. The event is
        // posted from this background thread, and each subscriber's thread mode decides where it
        // is handled.
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            LogUtils.i("支付宝支付结果:" + result);
            EventBus.getDefault().post("9000".equals(result.get("resultStatus")) ? Event.aliPaySuccess : Event.payError);
        }).start();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is never reached.
            throw new IllegalStateException(e);
        }
    }
}
