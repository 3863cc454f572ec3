/*
 * A tab strip whose menu views come from an Adapter and share the panel's width equally, with
 * selectLineView sliding under the tapped tab. setAdapter defers building the tabs until the next
 * global layout, when the width is known. It then reports selection changes to ClickMenuListener
 * with the new and previous view. The listener must be set before that layout pass, or the initial
 * selection of tab 0 goes unreported.
 */
package com.library.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.R;
import com.library.utils.ZHAnimType;

public class ZHTabView extends RelativeLayout {

    //选择状态;
    TextView selectLineView;
    LinearLayout menuViewPanel;
    Adapter adapter;

    ClickMenuListener clickMenuListener;
    /**
     * The tab last reported to the listener. It is null until the first report, so the first
     * callback receives null as lastView.
     */
    View selectedView = null;

    public ZHTabView(Context context) {
        this(context, null);
    }

    public ZHTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZHTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_tab, null);
        menuViewPanel = view.findViewById(R.id.menuPanel);
        selectLineView = view.findViewById(R.id.selectLineView);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setClickMenuListener(ClickMenuListener clickMenuListener) {
        this.clickMenuListener = clickMenuListener;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Old tabs are cleared at once, but the new ones appear only after the layout callback.
        // selectIndex fixes the initial selection at tab 0.
        menuViewPanel.removeAllViews();
        int selectIndex = 0;
        int count = adapter.count();
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so tabs are built once per
                // setAdapter call.
                ZHTabView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //设置按钮选择框的宽度;
                LayoutParams lp = (LayoutParams) selectLineView.getLayoutParams();
                // count must be positive, or this division throws. Example: a width of 1080 px and
                // 4 tabs give an indicator 270 px wide, which moves to 270·i for tab i.
                lp.width = ZHTabView.this.getWidth() / count;
                selectLineView.setLayoutParams(lp);
                for (int i = 0; i < count; i++) {
                    int index = i;
                    View menuView = adapter.getView(i);
                    menuView.setOnClickListener(v -> {
                        //滚动到当前下标;
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(selectLineView, ZHAnimType.translationX.name, new float[]{selectLineView.getTranslationX(), lp.width * index * 1.0f});
                        objectAnimator.setDuration(150);
                        objectAnimator.start();
                        // The indicator animates on every tap. The listener fires only when a
                        // different tab is tapped, and selectedView changes only when a listener
                        // is set.
                        if (clickMenuListener != null && menuView != selectedView) {
                            clickMenuListener.OnClickMenuListener(index, menuView, selectedView);
                            selectedView = menuView;
                        }
                    });
                    if (i == selectIndex && clickMenuListener != null) {
                        clickMenuListener.OnClickMenuListener(selectIndex, menuView, selectedView);
                        selectedView = menuView;
                    }
                    ZHTabView.this.menuViewPanel.addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
            }
        });
    }

    public interface Adapter {

        int count();

        View getView(int index);
    }

    public interface ClickMenuListener {
        void OnClickMenuListener(int selected, View view, View lastView);
    }
}
