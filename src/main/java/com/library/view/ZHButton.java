/*
 * A Button whose background is built in code from styled attributes: a text colour, a normal fill,
 * a pressed fill and a corner radius. Every constructor leads into the three-argument one. It
 * reads the attributes, builds two rounded GradientDrawables and registers them in a
 * StateListDrawable. On Lollipop and later that list is then wrapped in a grey ripple.
 */
package com.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.library.R;

@SuppressLint("AppCompatCustomView")
public class ZHButton extends Button {


    public ZHButton(Context context) {
        this(context, null);
    }

    public ZHButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZHButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to white text and a white fill. The pressed fill defaults
        // to the normal fill, so without backColorActive a press shows no colour change.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZHButton, defStyleAttr, 0);
        //字体颜色;
        int textColor = ta.getColor(R.styleable.ZHButton_textColor, Color.WHITE);
        setTextColor(textColor);
        //背景颜色;
        int color = ta.getColor(R.styleable.ZHButton_backColor, Color.WHITE);
        //点击之后的颜色;
        int selectColor = ta.getColor(R.styleable.ZHButton_backColorActive, color);
        //圆角度矩尺寸;
        float radius = ta.getDimension(R.styleable.ZHButton_radius, 0);

        // The pressed entry must be added before the empty state set. StateListDrawable uses the
        // first entry that matches, and an empty set matches every state, so the reverse order
        // would never show the pressed fill.
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(color);
        normal.setCornerRadius(radius);

        GradientDrawable selected = new GradientDrawable();
        selected.setColor(selectColor);
        selected.setCornerRadius(radius);

        //设置按下的图片，android.R.attr.state_pressed--按下状态;
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        //设置没有其他状态的图片;
        stateListDrawable.addState(new int[]{}, normal);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The state list is both the content and the mask, so the grey ripple stays inside the
            // rounded shape.
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(Color.GRAY), stateListDrawable, stateListDrawable);
            setBackground(rippleDrawable);
        } else {
            // Older platforms get the plain state list with no ripple.
            setBackgroundDrawable(stateListDrawable);
        }

    }
}
