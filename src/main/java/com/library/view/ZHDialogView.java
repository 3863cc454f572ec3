/*
 * Wraps an AlertDialog styled with R.style.ZHDialog that is shown as soon as it is constructed,
 * with its content taken from either a layout resource or a ready View. dismiss is the only later
 * action.
 */
package com.library.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;

import com.library.R;

//全局模态弹窗;
public class ZHDialogView {

    Context context;
    AlertDialog alertDialog;

    public ZHDialogView(Context context, int layoutId) {
        this.context = context;
        alertDialog = new AlertDialog.Builder(context, R.style.ZHDialog).create();
        // The dialog is shown before its window content is replaced, so the caller's content
        // overwrites the AlertDialog's own layout.
        alertDialog.show();
        //加载布局;
        Window window = alertDialog.getWindow();
        window.setContentView(layoutId);
        // A BitmapDrawable with no bitmap draws nothing, so only the content's own background is
        // visible.
        window.setBackgroundDrawable(new BitmapDrawable());
    }

    public ZHDialogView(Context context, View view) {
        this.context = context;
        alertDialog = new AlertDialog.Builder(context, R.style.ZHDialog).create();
        alertDialog.show();
        //加载布局;
        Window window = alertDialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new BitmapDrawable());
    }

    public void dismiss() {
        if (alertDialog != null)
            alertDialog.dismiss();
    }
}
