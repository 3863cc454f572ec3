/*
 * At start-up creates a cache folder inside the app's cache directory, publishes its path in a
 * static field, and initializes the global image loader with default settings.
 */
package com.library.controller;

import android.app.Application;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class BaseApplication extends Application {


    /**
     * Application当前数据缓存路径
     */
    public static String cacheDir;


    /**
     * 创建方法
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i("init Application");
        init();
    }


    /**
     * 初始化应用
     */
    private void init() {
        //初始化缓存路径
        cacheDir = getCacheDir() + "/" + "cacheDir" + "/";
        LogUtils.i("初始化缓存路径" + cacheDir);
        // cacheDir ends in a slash, so callers can append a file name directly.
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
            LogUtils.d("文件夹创建成功!");
        }

        //图片解析类
        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader must be initialized before any display call, and here that happens once per
        // process.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }




}
