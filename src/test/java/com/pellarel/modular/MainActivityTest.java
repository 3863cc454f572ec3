package com.pellarel.modular;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;

import com.library.utils.OpenCamera;
import com.pellarel.AppTestCase;
import com.pellarel.R;
import com.pellarel.entity.ClientUser;
import com.pellarel.modular.login.LoginActivity;
import com.pellarel.modular.reserve.ReserveActivity;
import com.pellarel.modular.userorder.UserOrderActivity;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /**
     * Runs a navigation item through the menu directly, so its handler fires without the drawer
     * being opened or drawn.
     */
    private static void menu(Activity main, int item) {
        ((NavigationView) main.findViewById(R.id.navLeftView)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void headerShowsTheUserReloadedOnResumeAndLogoutClearsIt() {
        MainActivity main = signIn();
        assertEquals("微笑豆：120", headerText(main, R.id.integralView));
        assertEquals("小明", headerText(main, R.id.nameView));
        waitForRequest("appWebService/getClientUser.do");

        menu(main, R.id.logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定登出微笑洗衣吗？", shadowOf(dialog).getMessage().toString());
        // Confirming must open login, null application().loginUser and remove the user JSON stored
        // under ClientUser's class name in the laundry preferences. The startApp that follows
        // checks that a fresh start then lands on login too.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginActivity.class);
        assertNull(application().loginUser);
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("laundry", Context.MODE_PRIVATE)
                .getString(ClientUser.class.getName(), null));
        startApp();
        next(LoginActivity.class);
    }

    @Test
    public void menuAndButtonsOpenTheirScreens() {
        MainActivity main = signIn();
        menu(main, R.id.menuOrder);
        next(UserOrderActivity.class);
        // The wallet item only shows a toast and opens no screen.
        menu(main, R.id.menuWallet);
        assertEquals("即将开放", ShadowToast.getTextOfLatestToast());
        click(main, R.id.openLeftMenuView);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // nothing draws here, so the slide is stepped as drawing would step it
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(Gravity.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // If the drawer has not opened after 100 frames of 16 ms, about 1.6 s of looper time, the
        // test fails here.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        click(main, R.id.makeAnAppointmentView);
        next(ReserveActivity.class);
        click(main, R.id.saoYiSaoView);
        next(CaptureActivity.class);
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndBecomesTheUsersImage() throws IOException {
        MainActivity main = signIn();
        click(main, R.id.userHeadImageView);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("上传头像", shadowOf(dialog).getTitle().toString());
        // Item 1 of the avatar dialog is the album choice, which must start an ACTION_PICK for a
        // result.
        shadowOf(dialog).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // what the gallery hands back: the picked photo
        File photoFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A 40 by 40 solid bitmap saved as JPEG gives the app a real, decodable file behind a file
        // Uri.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile)));
        waitFor(() -> application().loginUser.getImage() != null);
        assertTrue(application().loginUser.getImage().startsWith("upload/"));
        assertTrue(server.log.stream().anyMatch(line -> line.startsWith("clientUser/update.do") && line.contains("image=upload/")));
    }

    /** Robolectric's media store refuses the camera's file path, so the photo a camera leaves is handed back directly. */
    @Test
    public void cameraPhotoHandedBackIsUploadedAndACancelIsIgnored() throws IOException {
        MainActivity main = signIn();
        click(main, R.id.userHeadImageView);
        // A cancelled camera result is fed straight to the result handler; after idling, no
        // file/upload.do may have been requested.
        main.acticityResult.onActivityResult(OpenCamera.CODE, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(requested("file/upload.do"));

        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The photo is written where the camera would leave it, OpenCamera.FILE_NAME under
        // external storage, so a RESULT_OK with no data intent finds the file there.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), OpenCamera.FILE_NAME))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        main.acticityResult.onActivityResult(OpenCamera.CODE, Activity.RESULT_OK, null);
        waitFor(() -> application().loginUser.getImage() != null);
        assertTrue(requested("file/upload.do"));
    }

    @Test
    public void backOnceOnlyWarnsAndAgainAfterTwoSecondsWarnsAgain() throws InterruptedException {
        MainActivity main = signIn();
        // The first press returns false from onKeyDown and shows the warning; the toast is reset
        // so the next assertion can only see a new one.
        assertTrue(!main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次后退退出程序", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // After 2.1 s the earlier press no longer counts, so this press warns again instead of
        // exiting.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次后退退出程序", ShadowToast.getTextOfLatestToast());
    }
}
