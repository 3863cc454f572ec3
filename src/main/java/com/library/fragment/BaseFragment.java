/*
 * Base fragment that, once its activity has been created, injects annotated views from its root
 * view, stores the application and runs the hooks initUI, initUIStyle and
 * initUIStyle(savedInstanceState), in that order. Subclasses override these hooks and the two
 * event listeners.
 */
package com.library.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.library.controller.BaseApplication;
import com.lidroid.xutils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers on EventBus in onActivityCreated, once even when the view is made again, and
 * unregisters in onDestroy.
 */
public class BaseFragment extends Fragment {

    /**
     * The cast requires the app's Application class to be BaseApplication; otherwise
     * onActivityCreated throws ClassCastException.
     */
    public BaseApplication application;

    /**
     * Created when the fragment is constructed, and bound to that thread's Looper.
     */
    public Handler handler = new Handler();

    public View thisView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //开启事件总线
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Holds the view returned by onCreateView, which the hooks use for findViewById.
        thisView = getView();
        //开启注解
        ViewUtils.inject(this , thisView);

        //应用关联
        application = (BaseApplication) getActivity().getApplication();
        // The hooks run before super.onActivityCreated, with views already injected.
        initUI();
        initUIStyle();
        initUIStyle(savedInstanceState);

        super.onActivityCreated(savedInstanceState);
    }


    /**
     * 初始化View
     */
    public void initUI() {
    }


    /**
     * 初始化View属性
     */
    public void initUIStyle() {
    }


    /**
     * 初始化View属性
     */
    public void initUIStyle(Bundle savedInstanceState) {
    }



    /**
     * 事件总线监听
     *
     * @param eventId
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventListener(Integer eventId) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventListener(EventObj eventObj) {

    }


    @Override
    public void onDestroy() {
        //关闭事件总线
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
