/*
 * Checks where a launch from the launcher activity ends up. With no user saved in the laundry
 * preferences it reaches LoginActivity. With a saved user JSON it reaches MainActivity, with that
 * user restored into application().loginUser and shown in the header.
 */
package com.pellarel.modular;

import android.content.Context;

import com.pellarel.AppTestCase;
import com.pellarel.R;
import com.pellarel.entity.ClientUser;
import com.pellarel.modular.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class WellcomeActivityTest extends AppTestCase {

    @Test
    public void withoutSavedUserStartReachesLogin() {
        startApp();
        next(LoginActivity.class);
    }

    @Test
    public void withSavedUserStartReachesMainShowingTheUser() {
        // The user is stored as JSON under ClientUser's class name; commit writes it
        // synchronously, before startApp reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("laundry", Context.MODE_PRIVATE).edit()
                .putString(ClientUser.class.getName(), "{\"id\":\"u1\",\"nickname\":\"小明\",\"integral\":120}").commit();
        startApp();
        MainActivity main = next(MainActivity.class);
        assertEquals("小明", headerText(main, R.id.nameView));
        assertEquals("u1", application().loginUser.getId());
    }
}
