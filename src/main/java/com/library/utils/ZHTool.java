/*
 * Small helpers for sizing a view from its own laid-out width, showing short toasts, and looking
 * up drawable ids by name.
 */
package com.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;

public class ZHTool {

    /**
     * @Title: setViewHeight
     * @Description: 根据控件的宽度强制设置控件的高度 高度=宽度*比例
     * @param: @param bl 比例
     * @param: @param v 控件
     * @return: void 返回类型
     */
    @SuppressLint("NewApi")
    public static void setViewHeight(final Float bl, final View v) {
        // The width is unknown until layout, so the height is set during the first global layout
        // pass.
        ViewTreeObserver viewTreeObserver = v.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps this to one run; setting the height triggers
                // another layout, which would otherwise call it again.
                v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LogUtils.e("获取控件宽度为:" + v.getWidth());
                // For bl 0.75 and a width of 400 px the height becomes 300 px; any fraction is
                // truncated.
                int h = (int) (v.getWidth() * bl);
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = h;
                v.setLayoutParams(lp);
            }
        });
    }

    /**
     * @Title: showMess
     * @Description: 提示信息
     * @param: @param context
     * @param: @param str
     * @return: void 返回类型
     */
    public static void showMess(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void showMess(Context context, int id) {
        Toast.makeText(context, context.getText(id), Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取图片名称获取图片的资源id的方法
     */
    public static int getResource(Context context, String imageName) {
        // Searches only the drawables of the app's own package; getIdentifier returns 0 when no
        // drawable has that name.
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

    }
}
