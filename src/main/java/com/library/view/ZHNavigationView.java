/*
 * A title bar inflated from view_navigation. It shows the title attribute when one is set. If
 * leftButtonClose is true, it reveals the left button, which finishes the hosting Activity. The
 * bar is added at full width with a fixed height.
 */
package com.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.R;

public class ZHNavigationView extends RelativeLayout {

    public ZHNavigationView(Context context) {
        this(context, null);
    }

    public ZHNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZHNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZHNavigationView, defStyleAttr, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.view_navigation, null);
        TextView titleView = view.findViewById(R.id.title);

        String title = ta.getString(R.styleable.ZHNavigationView_title);
        if (title != null)
            titleView.setText(title);

        ImageView leftButton = view.findViewById(R.id.navigationLeftButton);
        // The button stays hidden unless leftButtonClose is true.
        leftButton.setVisibility(GONE);
        Boolean close = ta.getBoolean(R.styleable.ZHNavigationView_leftButtonClose, false);
        if (close) {
            leftButton.setVisibility(VISIBLE);
            // The cast requires the view to be built with an Activity context. The click listener
            // keeps that context for as long as the button lives.
            leftButton.setOnClickListener(v -> {
                ((Activity) context).finish();
            });
        }
        ta.recycle();
        // The height is R.dimen.navigationHeight, read in pixels; the width fills the parent.
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) getResources().getDimension(R.dimen.navigationHeight)));
    }
}
