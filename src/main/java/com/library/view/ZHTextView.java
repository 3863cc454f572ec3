/*
 * A plain TextView subclass with two public int fields, color and selectColor, and the platform's
 * one- and two-argument constructors.
 */
package com.library.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZHTextView extends TextView {

    public int color;
    public int selectColor;

    public ZHTextView(Context context) {
        super(context);
    }

    public ZHTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
