/*
 * Lets the user pick one of three payment methods on the fragment_pay layout and keeps the choice
 * in payType as 0 (balance), 1 (Alipay) or 2 (WeChat Pay). A click on one of the three option rows
 * sets payType and then calls setUi, which redraws the check marks so that only the chosen one is
 * visible. initUIStyle draws the marks once for the starting value 0, and getPayType gives the
 * choice to the host.
 */
package com.pellarel.modular.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.library.fragment.BaseFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pellarel.R;

/**
 * 支付
 */
public class PayFragment extends BaseFragment {

    @ViewInject(R.id.yuEPanelView)
    public RelativeLayout yuEPanelView;

    @ViewInject(R.id.yuESelectView)
    ImageView yuEViewSelect;

    @ViewInject(R.id.alPaySelectView)
    ImageView alPaySelectView;

    @ViewInject(R.id.weiXinPaySelectView)
    ImageView weiXinPaySelectView;

    /**
     * 支付类型
     * 0:余额支付
     * 1:支付宝支付
     * 2:微信支付
     */
    private int payType=0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_pay, container, false);
    }

    @Override
    public void initUIStyle() {
        super.initUIStyle();
        setUi();
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Only stores the value; the check marks are not redrawn until setUi runs again, from
     * initUIStyle or from a click.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    @OnClick({R.id.yuEView, R.id.alPayView, R.id.weiXinPayView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yuEView://余额支付
                payType =0;
                break;
            case R.id.alPayView://支付宝支付
                payType =1;
                break;
            case R.id.weiXinPayView://微信支付
                payType =2;
                break;
        }
        // Redraw so the check mark follows the new payType.
        setUi();
    }

    private void setUi(){
        //清空
        yuEViewSelect.setVisibility(View.GONE);
        alPaySelectView.setVisibility(View.GONE);
        weiXinPaySelectView.setVisibility(View.GONE);
        // All marks are hidden first, so a payType outside 0 to 2 leaves none of them visible.
        switch (payType){
            case 0:
                yuEViewSelect.setVisibility(View.VISIBLE);
                break;
            case 1:
                alPaySelectView.setVisibility(View.VISIBLE);
                break;
            case 2:
                weiXinPaySelectView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 开始支付
     */
    public void startPay(){
        switch (payType){
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
        }
    }
}
