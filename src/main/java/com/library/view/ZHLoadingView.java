/*
 * An ImageView that shows the R.drawable.loading frame animation. start and stop drive the
 * AnimationDrawable captured in the constructor.
 */
package com.library.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.library.R;

public class ZHLoadingView extends ImageView {

    AnimationDrawable animationDrawable;

    public ZHLoadingView(Context context) {
        this(context, null);
    }

    public ZHLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZHLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.loading);
        // The cast requires R.drawable.loading to be an animation list; any other drawable makes
        // construction throw ClassCastException.
        animationDrawable = (AnimationDrawable) getDrawable();
    }

    public void start(){
        animationDrawable.start();
    }

    public void stop(){
        animationDrawable.stop();
    }
}
