/*
 * Wraps the WeChat SDK for login and payment. regToWx creates an API object with signature
 * checking, registers APP_ID, and stores the API in the api field. login and the pay callback call
 * regToWx first, so api is set before sendReq. login asks for an auth code, which comes back to
 * WXEntryActivity. pay posts the order to the server's unified-order endpoint and builds a PayReq
 * from the reply.
 */
package com.pellarel.wxapi;

import android.content.Context;

import com.library.utils.XHttpTool;
import com.library.utils.XRequestCallBack;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pellarel.request.Request;

import org.json.JSONObject;

public class WeiXinUtils {
    /**
     * WXEntryActivity also reads this public mutable static, so both API objects use the same id.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    public IWXAPI regToWx(Context context) {
        // Each call replaces the api field with a new instance.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    public void login(Context context) {
        regToWx(context);
        SendAuth.Req req = new SendAuth.Req();
        // The reply carrying the auth code is handled in WXEntryActivity.onResp.
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    public void pay(final Context context, String title, String body, String orderNo, Integer price) {
        LogUtils.i("开始请求微信支付");
        // A loading view is shown while the order request runs.
        XHttpTool httpTool = new XHttpTool(context).setShowLoadView(true);
        httpTool.setRequestCallBack(new XRequestCallBack() {
            @Override
            public void onSuccessJson(JSONObject jsonObject) throws Exception {
                super.onSuccessJson(jsonObject);
                LogUtils.i(jsonObject.toString());
                // The payment fields come from the nested "data" object; a missing key makes
                // getString throw out of this callback before anything is sent.
                jsonObject = jsonObject.getJSONObject("data");
                LogUtils.i("开始吊起微信支付");
                PayReq request = new PayReq();
                regToWx(context);
                request.appId = APP_ID;
                request.partnerId = jsonObject.getString("partnerid");
                request.prepayId = jsonObject.getString("prepayid");
                // This is a fixed constant, not a value taken from the server reply.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = jsonObject.getString("noncestr");
                request.timeStamp = jsonObject.getString("timestamp");
                request.sign = jsonObject.getString("sign");
                api.sendReq(request);
            }
        });
        RequestParams params = new RequestParams();
        params.addBodyParameter("title", title);
        params.addBodyParameter("body", body);
        params.addBodyParameter("orderNo", orderNo);
        // The price is sent as its decimal text, e.g. 100 becomes "100"; a null Integer becomes
        // "null".
        params.addBodyParameter("price", price + "");
        params.addBodyParameter("tradeType", "APP");
        // No entity class is given; the callback handles only the JSON reply.
        httpTool.sendPost(Request.createUnifiedorder(), params, null);
    }

}
