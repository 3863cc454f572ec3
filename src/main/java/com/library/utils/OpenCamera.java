/*
 * Launches the system camera so that the captured photo is written to a fixed file at the external
 * storage root. The outcome goes to the hosting activity under request code CODE. The constructor
 * must receive a BaseActivity, because start() uses it both to launch the camera and to set the
 * transition animation.
 */
package com.library.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.library.R;
import com.library.controller.BaseActivity;

import java.io.File;

public class OpenCamera {

    public static final String FILE_NAME = "/mh_temp.jpg";// 照片名字
    /**
     * The hosting activity's onActivityResult must check for this value to recognise the camera
     * result.
     */
    public static final int CODE = 2444;// 返回标识
    BaseActivity activity;
    Context context;

    /**
     * Throws ClassCastException when context is not a BaseActivity.
     */
    public OpenCamera(Context context) {
        this.context = context;
        activity = (BaseActivity) context;
    }

    Intent intent;

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * 启动相机
     */
    public void start() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0以上通过MediaStore插入记录获取Uri
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStorageDirectory(), FILE_NAME).getAbsolutePath());
            imageUri = activity.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            // 通过将路径转换为Uri，然后将输出图像的位置告诉相机
            imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), FILE_NAME));
        }

        // 指定相机拍摄照片保存地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The animation call must come right after the start call so that it applies to this
        // transition.
        activity.startActivityForResult(intent, OpenCamera.CODE);
        activity.overridePendingTransition(R.anim.activity_in_for_button_to_top, R.anim.view_null_an);
    }
}
