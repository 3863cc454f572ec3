/*
 * Lists the logged-in user's orders in two tabs, in-progress and completed, each backed by a
 * ZHRefreshListViewFragment. The tab adapter's getView builds both the tab view and its fragment,
 * appending the fragment to refreshListViewFragments. The click listener and eventListener then
 * fetch fragments by tab index, which assumes getView ran for index 0 before index 1. Selecting a
 * tab restores the previous tab's normal icon and colour, highlights the new one and shows only
 * its fragment. Events either reload both lists or reveal an info panel with a pop-in animation.
 */
package com.pellarel.modular.userorder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.library.BR;
import com.library.adapter.BaseListViewAdapter;
import com.library.fragment.EventObj;
import com.library.fragment.ZHRefreshListViewFragment;
import com.library.utils.ZHAnimType;
import com.library.view.ZHImageView;
import com.library.view.ZHTabView;
import com.library.view.ZHTextView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pellarel.R;
import com.pellarel.app.BackActivity;
import com.pellarel.app.EventTag;
import com.pellarel.entity.UserOrder;
import com.pellarel.request.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户订单
 */
public class UserOrderActivity extends BackActivity {

    @ViewInject(R.id.menuPanelView)
    ZHTabView menuPanelView;

    @ViewInject(R.id.selfInfoPanel)
    LinearLayout selfInfoPanelView;

    /**
     * Filled in tab order by getView; index 0 is the in-progress list and index 1 the completed
     * list.
     */
    List<ZHRefreshListViewFragment> refreshListViewFragments = new ArrayList<>();

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_user_order);
    }

    @Override
    protected void initUIStyle() {
        super.initUIStyle();
        initMenu();
    }

    private void initMenu() {
        ZHTabView.Adapter adapter = new ZHTabView.Adapter() {
            @Override
            public int count() {
                return 2;
            }

            @Override
            public View getView(int index) {
                View view = LayoutInflater.from(UserOrderActivity.this).inflate(R.layout.tab_user_order, null);

                ZHImageView imageView = (ZHImageView) view.findViewById(R.id.imageView);
                // Tab 0 starts with its selected icon and tab 1 with its normal one, so the first
                // tab looks active before any click.
                imageView.setImageResource(index == 0 ? R.drawable.order_ing_a : R.drawable.order_over);
                // Both drawables are stored on the view so the click listener can swap them
                // without knowing the tab index.
                imageView.imageRes = (index == 0 ? R.drawable.order_ing : R.drawable.order_over);
                imageView.selectImageRes = (index == 0 ? R.drawable.order_ing_a : R.drawable.order_over_a);

                ZHTextView textView = (ZHTextView) view.findViewById(R.id.textView);
                // Colours are stored the same way; the click listener applies them with
                // setTextColor.
                textView.selectColor = getResources().getColor(R.color.button1);
                textView.color = Color.GRAY;
                textView.setText(index == 0 ? "进行时" : "已完成");

                ZHRefreshListViewFragment fragment = new ZHRefreshListViewFragment();
                addFragmentsNotSave(R.id.orderPanel, fragment);
                //缓存起来，不用时隐藏
                refreshListViewFragments.add(fragment);

                RequestParams params = new RequestParams();
                params.addBodyParameter("clientUserId", application.loginUser.getId());
                // sta "1" selects in-progress orders and "3" completed ones; paySta "1" on both
                // limits each list to paid orders.
                params.addBodyParameter("sta", index == 0 ? "1" : "3");
                params.addBodyParameter("paySta","1");
                fragment.setRequestParams(params);
                fragment.setRequestUrl(Request.getUserOrder(), UserOrder.class);
                fragment.setNotDataMess(index == 0 ? "暂无进行中的订单" : "您还未完成任何订单");
                fragment.setListViewClickable(false);
                fragment.setListViewLine(false);
                fragment.setAdapter(new BaseListViewAdapter<UserOrder>(UserOrderActivity.this, R.layout.cell_user_order, BR.model));
                return view;
            }
        };

        menuPanelView.setClickMenuListener((index, view, lastView) -> {
            LogUtils.i("显示:" + index);
            // lastView is null on the first selection, when there is no earlier tab to reset.
            if (lastView != null) {
                ZHImageView imageView = lastView.findViewById(R.id.imageView);
                ZHTextView textView = lastView.findViewById(R.id.textView);

                imageView.setImageResource(imageView.imageRes);
                textView.setTextColor(textView.color);
            }

            ZHImageView imageView = view.findViewById(R.id.imageView);
            ZHTextView textView = view.findViewById(R.id.textView);
            imageView.setImageResource(imageView.selectImageRes);
            textView.setTextColor(textView.selectColor);

            // Hides every cached fragment before showing the chosen one, so exactly one list is
            // visible at a time.
            for(ZHRefreshListViewFragment fragment : refreshListViewFragments){
                hideFragment(fragment);
            }
            showFragment(refreshListViewFragments.get(index));
        });
        menuPanelView.setAdapter(adapter);
    }

    @OnClick(R.id.selfCloseView)
    public void selfCloseView(View view){
        selfInfoPanelView.setVisibility(View.GONE);
    }

    @Override
    public void eventListener(EventObj eventObj) {
        switch (eventObj.eventId){
            case EventTag.reloadOrderIng:
                // Both lists are reloaded, which needs both tabs to have been built already, or
                // get(1) throws.
                refreshListViewFragments.get(0).reload();
                refreshListViewFragments.get(1).reload();
                break;
            case EventTag.showSelfView:
                selfInfoPanelView.setVisibility(View.VISIBLE);

                AnimatorSet aniSet = new AnimatorSet();//组合动画
                // Scale keyframes 0.5 → 1.1 → 0.9 → 1 overshoot and settle, giving a bounce while
                // alpha fades from 0 to 1.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(selfInfoPanelView, ZHAnimType.scaleX.name, 0.5f,1.1f,0.9f,1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(selfInfoPanelView, ZHAnimType.scaleY.name, 0.5f,1.1f,0.9f,1f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(selfInfoPanelView, ZHAnimType.alpha.name,0,1f);
                // A duration set on the AnimatorSet applies to every child, so all three animators
                // run for 550 ms.
                aniSet.setDuration(550);
                //动画同时执行
                aniSet.playTogether(scaleX,scaleY,alpha);
                aniSet.setInterpolator(new AccelerateDecelerateInterpolator());
                aniSet.start();

                break;
        }
    }
}
