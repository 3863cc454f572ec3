/*
 * Wraps the platform's AlertDialog.Builder behind a chainable API. Each setter forwards to the
 * builder and returns this, and show builds and displays the dialog. builder() returns the same
 * instance, so a chain can start with new AlertDialog(context).builder(). Button clicks go through
 * click, which hands the listener the view of the pressed button.
 */
package com.library.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Confirmation dialog with a chained builder. A button's listener gets the button's view; a null
 * listener only closes the dialog.
 */
public class AlertDialog {

    /**
     * Holds every setting until show. Each show call creates a new dialog from these settings.
     */
    private final android.app.AlertDialog.Builder builder;

    public AlertDialog(Context context) {
        builder = new android.app.AlertDialog.Builder(context);
    }

    public AlertDialog builder() {
        return this;
    }

    public AlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, click(listener));
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, click(listener));
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public void show() {
        builder.show();
    }

    private static DialogInterface.OnClickListener click(View.OnClickListener listener) {
        return (dialog, which) -> {
            if (listener != null) {
                // which is the button constant, and getButton maps it to that button's view. The
                // platform closes the dialog after this runs, whether or not a listener was given.
                listener.onClick(((android.app.AlertDialog) dialog).getButton(which));
            }
        };
    }
}
