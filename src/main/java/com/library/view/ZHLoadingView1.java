/*
 * Identical to ZHLoadingView except that it plays R.drawable.loading1. start and stop control the
 * captured AnimationDrawable.
 */
package com.library.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.library.R;

public class ZHLoadingView1 extends ImageView {

    AnimationDrawable animationDrawable;

    public ZHLoadingView1(Context context) {
        this(context, null);
    }

    public ZHLoadingView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZHLoadingView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.loading1);
        // The drawable must be an animation list for this cast to succeed at construction time.
        animationDrawable = (AnimationDrawable) getDrawable();
    }

    public void start(){
        animationDrawable.start();
    }

    public void stop(){
        animationDrawable.stop();
    }
}
