/*
 * Home screen for a signed-in user: a drawer menu, an appointment button, a scan button, and a
 * drawer header showing the user's avatar, points and name. All of it reads and replaces the
 * shared application.loginUser, which must be non-null whenever the header is drawn or refreshed.
 * initUIStyle wires the views and listeners and then draws the header. onResume, and a finished
 * avatar upload, call reloadUserInfo, which fetches the user again, stores the returned JSON under
 * the ClientUser key and redraws the header. The back key exits the process only on a second press
 * within two seconds.
 */
package com.pellarel.modular;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.utils.BitmapUtils;
import com.library.utils.XHttpTool;
import com.library.utils.XRequestCallBack;
import com.library.utils.ZHDataExecute;
import com.library.utils.ZHTool;
import com.library.view.AlertDialog;
import com.library.view.ZHButton;
import com.library.view.ZHImageView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pellarel.R;
import com.pellarel.app.AppActivity;
import com.pellarel.entity.ClientUser;
import com.pellarel.modular.login.LoginActivity;
import com.pellarel.modular.reserve.ReserveActivity;
import com.pellarel.modular.userorder.UserOrderActivity;
import com.pellarel.request.Request;
import com.zxing.activity.CaptureActivity;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

public class MainActivity extends AppActivity {

    @ViewInject(R.id.makeAnAppointmentView)
    ZHButton makeAnAppointmentView;

    @ViewInject(R.id.mainTopPanelView)
    LinearLayout mainTopPanelView;

    @ViewInject(R.id.mainMapBgPanelView)
    RelativeLayout mainMapBgPanelView;

    @ViewInject(R.id.mainPanelLayout)
    RelativeLayout mainPanelLayout;

    @ViewInject(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @ViewInject(R.id.navLeftView)
    NavigationView navLeftView;

    ZHImageView userHeadImageView;
    TextView integralView,nameView;
    /**
     * Time in milliseconds of the last back press that did not exit; 0 means none yet, so the
     * first press never exits.
     */
    long upCloseTime=0;
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initUIStyle() {
        ZHTool.setViewHeight(0.41866666f,mainTopPanelView);
        ZHTool.setViewHeight(0.97206706f,mainMapBgPanelView);

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //人为手动打开和关闭滑动事件
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                // While the drawer slides, the main panel is laid out from the drawer's right edge
                // with the full display width, so the content is pushed aside rather than covered.
                // Example: with the drawer's right edge at 300 px on a 1080 px wide display, the
                // panel spans 300 to 1380.
                mainPanelLayout.layout(navLeftView.getRight(), 0, navLeftView.getRight()+display.getWidth(), display.getHeight());
            }

            @Override
            public void onDrawerOpened(View drawerView) {}

            @Override
            public void onDrawerClosed(View drawerView) {}

            @Override
            public void onDrawerStateChanged(int newState) {}
        });
        // Only the order item builds an intent. Logout starts its own activity from the dialog's
        // confirm button, and every other item only shows a message. The drawer closes after any
        // item, and returning false leaves the item unmarked as selected.
        navLeftView.setNavigationItemSelectedListener(item -> {

            int id = item.getItemId();
            Intent intent=null;
            switch (id){
                case R.id.menuOrder:
                    intent=new Intent();
                    intent.setClass(this, UserOrderActivity.class);
                    break;
                case R.id.logout:
                    new AlertDialog(this).builder().setTitle("登出")
                            .setMsg("确定登出微笑洗衣吗？").setPositiveButton("确定", v->{
                        //登出
                        application.loginUser=null;
                        ZHDataExecute.removeKey(this,ClientUser.class.getName());
                        Intent myIntent=new Intent(this,LoginActivity.class);
                        startActivity(myIntent);
                        // Finishing here keeps back from returning to this screen without a user.
                        finish();
                    }).setNegativeButton("取消",null).setCancelable(false).show();

                    break;
                default:
                    ZHTool.showMess(this,"即将开放");
                    break;
            }
            if(intent!=null)startActivity(intent);
            drawerLayout.closeDrawer(Gravity.START);

            return false;
        });

        findViewById(R.id.openLeftMenuView).setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
        makeAnAppointmentView.setOnClickListener(v -> {
            Intent intent=new Intent(this, ReserveActivity.class);
            startActivity(intent);
        });
        // The header widgets live in the navigation view's first header, not in the activity
        // layout, so they are looked up there.
        userHeadImageView= (ZHImageView) navLeftView.getHeaderView(0).findViewById(R.id.userHeadImageView);
        integralView= (TextView) navLeftView.getHeaderView(0).findViewById(R.id.integralView);
        nameView= (TextView) navLeftView.getHeaderView(0).findViewById(R.id.nameView);
        // Changing the avatar takes two requests. The picked file goes to uploadFile, the URL
        // comes from the first element of the "mess" array in the reply, and that URL is then
        // posted with the user id to clientUserUpdate. Only after that succeeds does
        // reloadUserInfo redraw the header.
        userHeadImageView.setOnClickListener(v->{
            BitmapUtils.selectImage(MainActivity.this, (bitmap, uri, fileName)->{
                XHttpTool httpTool=new XHttpTool(this);
                httpTool.setShowLoadView(false);
                httpTool.setRequestCallBack(new XRequestCallBack(){
                    @Override
                    public void onSuccessJson(JSONObject jsonObject) throws Exception {
                        super.onSuccessJson(jsonObject);
                        String url=jsonObject.getJSONArray("mess").getJSONObject(0).getString("fileUrl");
                        XHttpTool httpTool1=new XHttpTool(MainActivity.this);
                        httpTool1.setRequestCallBack(new XRequestCallBack(){
                            @Override
                            public void onSuccessJson(JSONObject jsonObject) throws Exception {
                                super.onSuccessJson(jsonObject);
                                reloadUserInfo();
                            }
                        });
                        httpTool1.setShowLoadView(false);
                        RequestParams params=new RequestParams();
                        params.addBodyParameter("id",application.loginUser.getId());
                        params.addBodyParameter("image",url);
                        httpTool1.sendPost(Request.clientUserUpdate(),params, ClientUser.class);
                    }
                });
                RequestParams params=new RequestParams();
                params.addBodyParameter("file",new File(uri),"image/jpg");
                httpTool.sendPost(Request.uploadFile(),params,null);
            },true).setTitle("上传头像").show();
        });
        // This must run after the three header fields above are assigned, because userInfo writes
        // into them.
        userInfo();
    }

    @OnClick({R.id.saoYiSaoView})
    public void saoYiSaoClick(View view){
        Intent intent=new Intent(this, CaptureActivity.class);
        startActivity(intent);
    }



    /**
     * Redraws the header from application.loginUser. It calls getImage and getIntegral without a
     * null check on the user, so the user must be set.
     */
    private void userInfo(){
        if(application.loginUser.getImage()!=null){
            // Only images whose text contains "http:" or "https:" are used as they stand; any other
            // value is treated as a path and prefixed with Request.baseUrl.
            userHeadImageView.setImageForUrl((application.loginUser.getImage().indexOf("http:")==-1&&application.loginUser.getImage().indexOf("https:")==-1?Request.baseUrl:"")+application.loginUser.getImage());
        }
        integralView.setText("微笑豆："+application.loginUser.getIntegral());
        // A null nickname shows the app's default title text instead.
        nameView.setText(application.loginUser.getNickname()==null?"微笑洗衣":application.loginUser.getNickname());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("=======================-0-------------------------------");
        // The user is fetched again on every resume, so points or avatar changed on other screens
        // show up when the user returns here.
        reloadUserInfo();
    }

    /**
     * Posts the current user id to getClientUser. The entity callback replaces the shared user and
     * redraws the header. The JSON callback saves the reply's "data" object as a string under the
     * ClientUser key, which WellcomeActivity parses on the next launch.
     */
    private void reloadUserInfo(){
        XHttpTool httpTool=new XHttpTool(this);
        httpTool.setRequestCallBack(new XRequestCallBack(){
            @Override
            public <T> void onSuccessForEntity(T resultEntity) throws Exception {
                super.onSuccessForEntity(resultEntity);
                application.loginUser= (ClientUser) resultEntity;
                userInfo();
            }

            @Override
            public void onSuccessJson(JSONObject jsonObject) throws Exception {
                super.onSuccessJson(jsonObject);
                ZHDataExecute.addItem(MainActivity.this,ClientUser.class.getName(),jsonObject.get("data").toString());
            }
        });
        RequestParams params=new RequestParams();
        params.addBodyParameter("id",application.loginUser.getId());
        httpTool.setShowLoadView(false);
        httpTool.sendPost(Request.getClientUser(),params, ClientUser.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag=false;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Example: a press at 10000 ms followed by one at 11500 ms gives a gap of 1500,
                // under 2000, so the app exits. A second press at 12500 ms gives a gap of 2500,
                // which only records the new time and shows the hint again.
                if((new Date().getTime()-upCloseTime)<2000){
                    // Back never reaches super.onKeyDown, so the activity is not simply closed.
                    // System.exit ends the whole process.
                    System.exit(0);
                    return false;
                }
                upCloseTime=new Date().getTime();
                ZHTool.showMess(this,"再按一次后退退出程序");
                break;
            default:
                // Other keys keep the default handling and its result.
                flag=super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
