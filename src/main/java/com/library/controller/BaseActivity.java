/*
 * Base activity that runs the setup hooks, keeps an EventBus registration for its lifetime, and
 * switches between fragments placed in one container. onCreate runs initUI, view injection,
 * super.onCreate, EventBus registration and then initUIStyle, and onDestroy unregisters. The
 * fragment helpers share the fragments list and showFragmentIndex: addFragments replaces the list
 * and adds every fragment hidden, and showFragmentIndex and hideFragmentIndex show or hide one by
 * position while tracking which is shown. Intent extras are copied into the saved state and put
 * back into the intent on restore. Activity results go to acticityResult when it is set, and to
 * the superclass otherwise.
 */
package com.library.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.library.fragment.EventObj;
import com.library.utils.IActicityResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends FragmentActivity {


    /**
     * 存储Fragment界面的标志物集合
     */
    List<Fragment> fragments;

    /**
     * 记录当前展示的Fragment索引
     */
    public int showFragmentIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.i("初始化");

        // initUI runs before ViewUtils.inject and super.onCreate, so a layout set in an override
        // already exists when the annotated fields are injected.
        initUI();
        //开启注解
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
        //开启事件总线
        EventBus.getDefault().register(this);
        //初始化Style
        initUIStyle();
    }


    /**
     * Empty hook for subclasses, called first in onCreate.
     */
    protected void initUI() {
    }


    /**
     * Empty hook, called last in onCreate, after injection and registration.
     */
    protected void initUIStyle() {
    }






    @Override
    protected void onDestroy() {
        //关闭事件总线
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    /**
     * 事件总线监听
     * @param eventId
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventListener(Integer eventId){

    }


    /**
     * Empty main-thread subscriber for EventObj posts, meant to be overridden. With the Integer
     * listener it also gives every subclass a subscriber method, which EventBus register requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventListener(EventObj eventObj){

    }




    /**
     * 添加多个fragment
     * @param containerId 容器id
     * @param fragments 添加的fragment
     * */
    public void addFragmentsNotSave(int containerId, Fragment... fragments) {
        // These fragments are added hidden and tagged with their class name, but they are not kept
        // in the fragments list, so showFragment and showFragmentIndex never hide them.
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction transaction = fmanager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerId, fragment,
                    fragment.getClass().getName());
            transaction.hide(fragment);
        }
        // commitAllowingStateLoss commits even after the state has been saved, without throwing,
        // at the cost that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 添加多个fragment
     * @param containerId 容器id
     * @param fragments 添加的fragment
     * */
    public void addFragments(int containerId, Fragment... fragments) {
        //先将之前都删除
        removeFragments();
        //建一个新的集合
        this.fragments = new ArrayList<>();
        // The old list is gone, so the index is reset; a stale index would make showFragmentIndex
        // hide whatever fragment sits at that position in the new list.
        showFragmentIndex = -1;
        FragmentTransaction transaction = getFragmentTransaction();
        for (Fragment fragment : fragments) {
            this.fragments.add(fragment);
            transaction.add(containerId, fragment,
                    fragment.getClass().getName());
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     *  删除所有fragments
     * */
    public void removeFragments() {
        // fragments is null until addFragments first runs, and then nothing is removed.
        if (fragments != null) {
            FragmentTransaction transaction = getFragmentTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 显示一个fragment， 并隐藏其他fragment
     * @param fragment  显示的fragment
     * */
    public void showFragment(Fragment fragment) {
        // An already visible fragment gets no transaction at all. This method does not update
        // showFragmentIndex.
        if (!fragment.isVisible()) {
            FragmentTransaction transaction = getFragmentTransaction();
            if (fragments != null) {
                for (Fragment fragment2 : fragments) {
                    transaction.hide(fragment2);
                }
            }
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 显示一个fragment， 并做动画， 并隐藏其他fragment
     * 不加入回退栈
     * @param fragment 显示的fragment
     * @param inAn 进入的动画ID
     * @param outAn 出去的动画ID
     * */
    public void showFragment(Fragment fragment , int inAn , int outAn) {
        // Unlike the one-argument version, this does not check visibility and iterates fragments
        // without a null check, so addFragments must have run first.
        FragmentTransaction transaction = getFragmentTransaction();
        // The animations apply to the hide and show operations queued in this same transaction.
        transaction.setCustomAnimations(inAn, outAn);
        for (Fragment fragment2 : fragments) {
            transaction.hide(fragment2);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 打开一个fragment
     * 加入回退栈
     * @param fragment 显示的fragment
     * */
    public void opendFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentTransaction();
        if (!fragment.isVisible()) {
            // Going on the back stack lets Back undo this show. The other fragments are not hidden
            // here.
            transaction.addToBackStack(null);
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * 隐藏多个Fragment
     *
     * @param fragment  隐藏的fragment,数组
     */
    public void hideFragment(Fragment ... fragment) {
        // showFragmentIndex is left as it is, even when the shown fragment gets hidden.
        FragmentTransaction transaction = getFragmentTransaction();
        for (Fragment fragment2 : fragment) {
            transaction.hide(fragment2);
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * 显示一个fragment， 并隐藏其他fragment
     * @param index  显示的fragment索引
     * */
    public void showFragmentIndex(int index , boolean isAn) {
        // Example: three fragments, showFragmentIndex 0, call with index 2: fragment 0 is hidden,
        // fragment 2 shown, and showFragmentIndex becomes 2. An index of size or more does
        // nothing.
        if (fragments != null && fragments.size() > index ) {
            Fragment showFragment = fragments.get( index);
            FragmentTransaction transaction = getFragmentTransaction();
            if (showFragmentIndex != -1) {
                Fragment hideFragment = fragments.get( showFragmentIndex);
                if ( index > showFragmentIndex
                        || index >= showFragmentIndex
                        || !isAn) {
                }
                transaction.hide(hideFragment);
            }
            transaction.show(showFragment);
            transaction.commitAllowingStateLoss();
            // The index is recorded only after the commit, so the next call hides this fragment.
            showFragmentIndex = index;
        }
    }

    /**
     * 隐藏指定索引的fragment
     * @param index  隐藏的fragment索引
     * */
    public void hideFragmentIndex(int index) {
        if (fragments != null && fragments.size() > index ) {
            Fragment showFragment = fragments.get( index);
            FragmentTransaction transaction = getFragmentTransaction();
            transaction.hide(showFragment);
            transaction.commitAllowingStateLoss();
            // The index becomes -1 whichever index was hidden, so the next showFragmentIndex call
            // hides nothing.
            showFragmentIndex = -1;
        }
    }


    /**
     *  获取FragmentTransaction
     * @return
     */
    public FragmentTransaction getFragmentTransaction() {
        // Each call starts a new transaction, and each helper commits its own.
        FragmentManager fmanager = getSupportFragmentManager();
        return fmanager.beginTransaction();
    }








    /**
     * 保存Activity间传递的数据
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intent extras are copied into the saved state so that they survive the activity being
        // recreated.
        if(getIntent() != null && getIntent().getExtras() != null)
            outState.putAll(getIntent().getExtras());
        super.onSaveInstanceState(outState);
    }



    /**
     * 加载Activity间传递的参数
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The whole saved bundle, including entries the superclass saved, is merged back into the
        // intent's extras.
        if(getIntent() != null)
            getIntent().putExtras(savedInstanceState);
    }




    /**
     * When set, it receives every activity result, and the superclass handler, which would pass
     * results on to fragments, is skipped.
     */
    public IActicityResult acticityResult;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(acticityResult != null)
            acticityResult.onActivityResult(requestCode , resultCode , data);
        else
            super.onActivityResult(requestCode , resultCode , data);
    }
}
