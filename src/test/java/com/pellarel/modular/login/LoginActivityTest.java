package com.pellarel.modular.login;

import android.content.Intent;

import com.pellarel.AppTestCase;
import com.pellarel.R;
import com.pellarel.modular.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestCase {

    /**
     * Starts the app and expects login, the screen a start reaches with no saved user.
     */
    private LoginActivity login() {
        startApp();
        return next(LoginActivity.class);
    }

    @Test
    public void passwordSignInReachesMainAndSavesTheUser() {
        LoginActivity login = login();
        submit(login, "13800000000", "123456");
        MainActivity main = next(MainActivity.class);
        // Login finishes itself once main opens, so back does not return to it.
        assertTrue(login.isFinishing());
        assertEquals("小明", headerText(main, R.id.nameView));
        assertEquals("u1", application().loginUser.getId());
        // the next start restores the saved user
        startApp();
        next(MainActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndStays() {
        LoginActivity login = login();
        submit(login, "13800000000", "bad");
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertNull(application().loginUser);
    }

    @Test
    public void blankFieldsAreToldInOrderAndSendNothing() {
        LoginActivity login = login();
        click(login, R.id.submitBtnView);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.userName).isFocused());
        type(login, R.id.userName, "13800000000");
        click(login, R.id.submitBtnView);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.passWord).isFocused());
        idle();
        assertTrue(server.log.isEmpty());
    }

    @Test
    public void linksOpenRegisterAndReset() {
        LoginActivity login = login();
        click(login, R.id.registerBtnView);
        next(RegisterActivity.class);
        click(login, R.id.getPassBtnView);
        next(GetPassWordActivity.class);
    }
}
