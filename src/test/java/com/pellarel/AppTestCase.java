package com.pellarel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pellarel.app.AppApplication;
import com.library.adapter.BaseListViewAdapter;
import com.pellarel.entity.DistributorWashingMachine;
import com.pellarel.modular.MainActivity;
import com.pellarel.modular.function.DeviceFunctionActivity;
import com.pellarel.modular.reserve.ReserveActivity;
import com.pellarel.modular.userorder.CreateOrderActivity;
import com.pellarel.modular.login.LoginActivity;
import com.pellarel.request.Request;
import com.pellarel.wxapi.WeiXinUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AppServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the server stand-in on loopback, following the screens the
 * app itself opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected AppServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new AppServer(0).start();
        Request.baseUrl = server.baseUrl();
    }

    @After
    public void stopAll() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        server.stop();
    }

    protected AppApplication application() {
        return (AppApplication) RuntimeEnvironment.getApplication();
    }

    /** Builds and shows an activity as the system would for this intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's own start: the manifest's launcher activity. */
    protected Activity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Signs the seeded user in through the app's start and sign-in screen. */
    protected MainActivity signIn() {
        startApp();
        submit(next(LoginActivity.class), "13800000000", "123456");
        return next(MainActivity.class);
    }

    /** Types the user name and password into the sign-in screen and submits them. */
    protected static void submit(LoginActivity login, String username, String password) {
        type(login, R.id.userName, username);
        type(login, R.id.passWord, password);
        click(login, R.id.submitBtnView);
    }

    /** Signs in, opens the reserve screen and taps the first type's machine with that number. */
    protected DeviceFunctionActivity machine(String num) {
        MainActivity main = signIn();
        click(main, R.id.makeAnAppointmentView);
        ReserveActivity reserve = next(ReserveActivity.class);
        ListView[] list = new ListView[1];
        waitFor(() -> (list[0] = reserve.findViewById(R.id.listView)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getCount() > 1);
        List<?> rows = ((BaseListViewAdapter<?>) ((HeaderViewListAdapter) list[0].getAdapter()).getWrappedAdapter()).datas;
        for (int i = 0; i < rows.size(); i++) {
            if (((DistributorWashingMachine) rows.get(i)).getNum().equals(num)) {
                list[0].performItemClick(null, i, i);
            }
        }
        return next(DeviceFunctionActivity.class);
    }

    /** Opens the order screen for the first function of machine A001. */
    protected CreateOrderActivity createOrder() {
        DeviceFunctionActivity functions = machine("A001");
        LinearLayout panel = functions.findViewById(R.id.functionPanelView);
        waitFor(() -> panel.getChildCount() == 3);
        panel.getChildAt(0).findViewById(R.id.createOrderView).performClick();
        return next(CreateOrderActivity.class);
    }

    /** Waits for the next screen the app starts, asserts its class and opens it. */
    protected <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextIntent();
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return launch(intent);
    }

    protected Intent nextIntent() {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's queue until the condition holds, for up to ten seconds or the given time. */
    protected void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    protected void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether the server has handled a request to the path. */
    protected boolean requested(String path) {
        return server.log.stream().anyMatch(line -> line.startsWith(path + " "));
    }

    protected void waitForRequest(String path) {
        waitFor(() -> requested(path));
    }

    /** The code the server stand-in sent to the user, read from its log. */
    protected String smsCode(String username) {
        String code = null;
        for (String line : server.log) {
            if (line.startsWith("验证码 " + username + " ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /**
     * WeChat's answer as WeChat sends it: the SDK's MMessageActV2 from package com.tencent.mm, with
     * WeChat's token, to the app's entry activity; returns the intent that reaches the app.
     */
    protected Intent fromWeChat(BaseResp resp, Class<? extends Activity> entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + WeiXinUtils.APP_ID;
        args.bundle = bundle;
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        return nextIntent();
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown text views under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && ((TextView) root).length() > 0) {
                texts.add(((TextView) root).getText().toString());
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** A text in the main screen's drawer header. */
    protected static String headerText(Activity main, int id) {
        return text(((NavigationView) main.findViewById(R.id.navLeftView)).getHeaderView(0), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
