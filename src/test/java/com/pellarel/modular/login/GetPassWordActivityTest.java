package com.pellarel.modular.login;

import android.content.Intent;

import com.pellarel.AppTestCase;
import com.pellarel.R;
import com.pellarel.modular.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GetPassWordActivityTest extends AppTestCase {

    @Test
    public void resetWithTheSentCodeSignsInAndTheNewPasswordWorks() {
        startApp();
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.getPassBtnView);
        GetPassWordActivity reset = next(GetPassWordActivity.class);
        type(reset, R.id.userName, "13800000000");
        click(reset, R.id.getCodeView);
        waitForToast("验证码已发送");
        // The typed code is whatever smsCode returns for the same number after the send, so the
        // test does not depend on a fixed code.
        type(reset, R.id.code, smsCode("13800000000"));
        type(reset, R.id.passWord, "654321");
        click(reset, R.id.submitBtnView);
        MainActivity main = next(MainActivity.class);
        assertTrue(reset.isFinishing());
        assertEquals("小明", headerText(main, R.id.nameView));

        LoginActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        submit(again, "13800000000", "654321");
        next(MainActivity.class);
    }
}
