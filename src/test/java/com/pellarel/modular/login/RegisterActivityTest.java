package com.pellarel.modular.login;

import android.content.Context;
import android.widget.TextView;

import com.pellarel.AppTestCase;
import com.pellarel.R;
import com.pellarel.entity.ClientUser;
import com.pellarel.modular.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends AppTestCase {

    private RegisterActivity register() {
        startApp();
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.registerBtnView);
        return next(RegisterActivity.class);
    }

    private void sendCode(RegisterActivity register, String username) {
        type(register, R.id.userName, username);
        click(register, R.id.getCodeView);
        waitForToast("验证码已发送");
    }

    @Test
    public void registerWithTheSentCodeSignsInAndSaves() {
        RegisterActivity register = register();
        sendCode(register, "13900000000");
        // After a send the get-code button stops taking clicks while its countdown runs.
        assertFalse(register.findViewById(R.id.getCodeView).isClickable());
        type(register, R.id.code, smsCode("13900000000"));
        type(register, R.id.passWord, "secret");
        click(register, R.id.submitBtnView);
        MainActivity main = next(MainActivity.class);
        assertTrue(register.isFinishing());
        // The new account shows 微笑洗衣 in the header, not anything typed during registration.
        assertEquals("微笑洗衣", headerText(main, R.id.nameView));
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("laundry", Context.MODE_PRIVATE)
                .getString(ClientUser.class.getName(), null);
        assertTrue(saved, saved.contains("\"id\":\"" + application().loginUser.getId() + "\""));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        RegisterActivity register = register();
        sendCode(register, "13900000000");
        // Picks a code certain to differ from the issued one: 111111 if the issued code happens to
        // be 000000, otherwise 000000.
        type(register, R.id.code, "000000".equals(smsCode("13900000000")) ? "111111" : "000000");
        type(register, R.id.passWord, "secret");
        click(register, R.id.submitBtnView);
        waitForToast("验证码错误");
        assertNull(application().loginUser);
        assertFalse(register.isFinishing());
    }

    @Test
    public void blankFieldsAreToldInScreenOrder() {
        RegisterActivity register = register();
        click(register, R.id.submitBtnView);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(register, R.id.userName, "13900000000");
        click(register, R.id.submitBtnView);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.code).isFocused());
        type(register, R.id.code, "123456");
        click(register, R.id.submitBtnView);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Idling runs any queued work, so a request sent by mistake would show in the log before
        // it is checked.
        idle();
        assertTrue(server.log.isEmpty());
    }

    @Test
    public void countdownEndsWithTheButtonReady() {
        RegisterActivity register = register();
        sendCode(register, "13900000000");
        TextView getCode = register.findViewById(R.id.getCodeView);
        // First the label must switch to its countdown form ending in s后发送.
        waitFor(() -> getCode.getText().toString().endsWith("s后发送"));
        // Then up to 70 s are allowed for the countdown to return the label to 获取验证码 and make the
        // button clickable again.
        waitFor(() -> "获取验证码".equals(getCode.getText().toString()), 70000);
        assertTrue(getCode.isClickable());
    }

    @Test
    public void backLinkClosesTheScreen() {
        RegisterActivity register = register();
        // The back link only finishes the register screen; no new screen is expected.
        click(register, R.id.loginBtnView);
        assertTrue(register.isFinishing());
    }
}
