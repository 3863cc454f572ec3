/*
 * A RelativeLayout that inflates view_loading and fills itself with it. The layout is a black
 * rounded panel holding a text line and a ZHLoadingView1 spinner, which starts as soon as the view
 * is built. The radius and text come from the ZHLoadingMessView styled attributes. textView and
 * loadingView stay public for later changes.
 */
package com.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.R;
import com.library.utils.Dip;

public class ZHLoadingMessView extends RelativeLayout {

    public ZHLoadingView1 loadingView;
    public TextView textView;

    public ZHLoadingMessView(Context context) {
        this(context, null);
    }

    public ZHLoadingMessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only this constructor is marked for API 26, but the other two route every instance through
     * it.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public ZHLoadingMessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.view_loading, null);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZHLoadingMessView, defStyleAttr, 0);

        RelativeLayout viewPanel = view.findViewById(R.id.viewPanel);
        // The radius is read with getFloat, so it is a plain number used as pixels. When absent it
        // defaults to 3 dip converted to pixels.
        float radius = ta.getFloat(R.styleable.ZHLoadingMessView_radius, Dip.dip2px(context, 3));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.argb(255, 0, 0, 0));
        gradientDrawable.setCornerRadius(radius);
        viewPanel.setBackground(gradientDrawable);
        textView = view.findViewById(R.id.textView);
        textView.setText(ta.getString(R.styleable.ZHLoadingMessView_text));
        ta.recycle();

        loadingView = view.findViewById(R.id.loadingView);
        loadingView.start();
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
