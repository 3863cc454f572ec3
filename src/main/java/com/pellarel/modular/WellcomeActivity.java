/*
 * Splash screen that shows the loading image, restores a previously stored user into
 * application.loginUser, waits about one second on a background thread, and then opens the login
 * screen or the main screen and finishes itself. The choice depends only on whether a stored user
 * was found and parsed.
 */
package com.pellarel.modular;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.library.utils.ReadJson;
import com.library.utils.ZHDataExecute;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellarel.R;
import com.pellarel.app.AppActivity;
import com.pellarel.entity.ClientUser;
import com.pellarel.modular.login.LoginActivity;

public class WellcomeActivity extends AppActivity {

    @ViewInject(R.id.imageView)
    ImageView imageView;


    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_wellcom);
    }

    @Override
    protected void initUIStyle() {
        super.initUIStyle();
        ImageLoader imageLoader=ImageLoader.getInstance();
        imageLoader.loadImage("drawable://"+R.drawable.loading, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                imageView.setImageBitmap(loadedImage);
            }
        });
        // SPFName is a static field and is set before the stored user is read. It stays set for
        // every later ZHDataExecute call, such as the saves and removal in MainActivity.
        ZHDataExecute.SPFName= "laundry";
        String loginUserInfo=ZHDataExecute.getString(this,ClientUser.class.getName());
        if(loginUserInfo!=null){
            application.loginUser= (ClientUser) ReadJson.startModel(loginUserInfo,ClientUser.class);
        }
        // The target is fixed before the delay. A missing entry or a null parse result leads to
        // LoginActivity.
        Intent intent=new Intent(this,application.loginUser==null?LoginActivity.class:MainActivity.class);
        new Thread(()->{
            try {
                Thread.sleep(1000);
                // The sleeping thread only waits. Starting the next screen and finishing are
                // posted through handler rather than run on this background thread.
                handler.post(()->{
                    startActivity(intent);
                    overridePendingTransition(R.anim.view_null_an, R.anim.view_null_an);
                    finish();
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
