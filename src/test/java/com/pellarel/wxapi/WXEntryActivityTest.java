/*
 * Tests of the WeChat sign-in path. The WeChat buttons on the login and password-reset screens
 * must hand an auth request to the SDK. WXEntryActivity, launched with a built SendAuth.Resp, must
 * sign in through the server on ERR_OK and otherwise only close.
 */
package com.pellarel.wxapi;

import com.pellarel.AppTestCase;
import com.pellarel.R;
import com.pellarel.modular.MainActivity;
import com.pellarel.modular.login.LoginActivity;
import com.pellarel.modular.login.GetPassWordActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WXEntryActivityTest extends AppTestCase {

    /** WeChat is not installed here, so the SDK refuses to send; its log shows the request reached it. */
    private static long weChatSends() {
        // The count covers the whole test, so it reads 1 after the first button and 2 after the
        // second.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.startsWith("sendReq failed")).count();
    }

    @Test
    public void weChatButtonsHandTheAuthRequestToTheSdk() {
        startApp();
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.weiXinLoginView);
        assertEquals(1, weChatSends());
        click(login, R.id.getPassBtnView);
        GetPassWordActivity reset = next(GetPassWordActivity.class);
        click(reset, R.id.weiXinLoginView);
        assertEquals(2, weChatSends());
    }

    @Test
    public void authorisedAnswerSignsInAndOpensMain() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The server takes the code itself as the WeChat account, so this code makes a new user
        // whose nickname the header then shows.
        resp.code = "wx-code-1";
        WXEntryActivity entry = launch(fromWeChat(resp, WXEntryActivity.class));
        MainActivity main = next(MainActivity.class);
        assertTrue(entry.isFinishing());
        assertEquals("微信用户", headerText(main, R.id.nameView));
        assertTrue(server.log.stream().anyMatch(line -> line.startsWith("weiXinApi/oAuthCallback.do") && line.contains("code=wx-code-1")));
    }

    @Test
    public void anyOtherAnswerOnlyCloses() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = launch(fromWeChat(resp, WXEntryActivity.class));
        assertTrue(entry.isFinishing());
        // A cancelled answer sends no request and leaves nobody signed in.
        assertTrue(server.log.isEmpty());
        assertNull(application().loginUser);
    }
}
