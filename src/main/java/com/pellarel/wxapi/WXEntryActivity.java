/*
 * Handles the WeChat SDK callbacks delivered to this activity: onCreate builds an API object and
 * passes the launching intent to handleIntent, which calls onReq or onResp. A successful auth
 * response sends its authorization code to the server's WeChat login endpoint. The returned "data"
 * JSON is stored, and the parsed ClientUser becomes the application's logged-in user before
 * MainActivity opens and this activity finishes. Other result codes just finish the activity.
 */
package com.pellarel.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.library.utils.XHttpTool;
import com.library.utils.XRequestCallBack;
import com.library.utils.ZHDataExecute;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pellarel.app.AppActivity;
import com.pellarel.entity.ClientUser;
import com.pellarel.modular.MainActivity;
import com.pellarel.request.Request;

import org.json.JSONObject;

public class WXEntryActivity extends AppActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false flag turns off signature checking, unlike WeiXinUtils.regToWx, which passes
        // true.
        api = WXAPIFactory.createWXAPI(this, WeiXinUtils.APP_ID, false);
        // Any exception while dispatching is only printed, and the activity is not finished here.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        System.out.println("-------------->"+baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.e("微信操作回调------------");
        // Only ERR_OK with a SendAuth response starts a login request; a successful response of
        // another type leaves the activity open.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                if(resp instanceof SendAuth.Resp){
                    SendAuth.Resp r = (SendAuth.Resp)resp;
                    XHttpTool httpTool = new XHttpTool(this);
                    httpTool.setRequestCallBack(new XRequestCallBack() {

                        @Override
                        public <T> void onSuccessForEntity(T resultEntity) throws Exception {
                            // The cast relies on the response being parsed as ClientUser.class, as
                            // requested in sendPost below.
                            application.loginUser = (ClientUser) resultEntity;
                            Intent intent = new Intent(WXEntryActivity.this,MainActivity.class);
                            startActivity(intent);
                            // Finishing removes this activity from the back stack, so Back from
                            // MainActivity does not return to it.
                            finish();
                        }

                        @Override
                        public void onSuccessJson(JSONObject jsonObject) throws Exception {
                            // The raw "data" JSON text is saved under the ClientUser class name as
                            // its key.
                            ZHDataExecute.addItem(WXEntryActivity.this, ClientUser.class.getName(), jsonObject.get("data").toString());
                        }

                    });
                    RequestParams requestParams = new RequestParams();
                    requestParams.addBodyParameter("isPublic", "true");
                    // The server takes WeChat's one-time code, marked public, and exchanges it for
                    // a user.
                    requestParams.addBodyParameter("code", r.code);
                    httpTool.sendPost(Request.weixinLogin(), requestParams, ClientUser.class);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            // Denial, cancel, send or communication failure, unsupported, and any unknown code all
            // just close the activity without a message.
            default:
                finish();
                break;
        }

    }
}
