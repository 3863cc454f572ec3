/*
 * Shows an order handed over in the launching Intent, lets the user pick a payment type in an
 * embedded PayFragment, and posts the order to the server when the pay button is clicked. If the
 * reply is already paid, a paySuccess event is posted. For pay types 1 and 2 a consumption log is
 * added, and its reply starts AliPay or WeiXin payment. Payment results come back through
 * eventListener. A success event opens UserOrderActivity and clears isCancel. Any other call to
 * finish() sends a cancelPay request first.
 */
package com.pellarel.modular.userorder;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.library.utils.XHttpTool;
import com.library.utils.XRequestCallBack;
import com.library.utils.ZHTool;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pellarel.R;
import com.pellarel.alipay.AliPayUtils;
import com.pellarel.app.AppActivity;
import com.pellarel.databinding.ActivityCreateOrderBinding;
import com.pellarel.entity.ConsumptionLog;
import com.pellarel.entity.UserOrder;
import com.pellarel.event.Event;
import com.pellarel.modular.pay.PayFragment;
import com.pellarel.request.Request;
import com.pellarel.wxapi.WeiXinUtils;

import org.greenrobot.eventbus.EventBus;

public class CreateOrderActivity extends AppActivity{

    ActivityCreateOrderBinding binding;
    UserOrder userOrder;
    /**
     * 分销商洗衣机功能ID
     * */
    String distributorWashingMachineFunctionId;

    PayFragment payFragment;

    /**
     * Stays true until a success event arrives; finish() reads it to decide whether to tell the
     * server the payment was cancelled.
     */
    Boolean isCancel = true;

    @Override
    protected void initUI() {
        super.initUI();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_order);
    }

    @Override
    protected void initUIStyle() {
        super.initUIStyle();

        payFragment = new PayFragment();
        // Starts the fragment at pay type 0; createOrder later reads whatever type the user picked
        // from the same fragment.
        payFragment.setPayType(0);
        addFragments(R.id.payPanel,payFragment);
        showFragment(payFragment);

        // getExtras() returns null when the Intent carries no extras, so the launcher must supply
        // the UserOrder under its class name plus the function id string.
        userOrder = (UserOrder) getIntent().getExtras().getSerializable(UserOrder.class.getName());
        distributorWashingMachineFunctionId = getIntent().getExtras().getString("distributorWashingMachineFunctionId");

        binding.setModel(userOrder);
    }

    @OnClick(R.id.payBtnView)
    public void createOrder(View view){
        XHttpTool httpTool = new XHttpTool(this);
        // Final because threePay reuses this same object from the callback, adding pid and type to
        // the order fields already present.
        final RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("clientUserId",application.loginUser.getId());
        requestParams.addBodyParameter("distributorWashingMachineFunctionId",distributorWashingMachineFunctionId);
        requestParams.addBodyParameter("num",userOrder.getNum());
        requestParams.addBodyParameter("sta","1");
        requestParams.addBodyParameter("payType",payFragment.getPayType()+"");
        requestParams.addBodyParameter("payDevice","1");

        httpTool.setRequestCallBack(new XRequestCallBack() {
            @Override
            public <T> void onSuccessForEntity(T resultEntity) throws Exception {
                final UserOrder userOrder = (UserOrder) resultEntity;
                // A server-side paid order (paySta 1) skips third-party payment; for any other pay
                // type, such as 0, neither branch runs and no event is posted.
                if(userOrder.getPaySta() == 1){
                    //已付款
                    EventBus.getDefault().post(Event.paySuccess);
                }else if(userOrder.getPayType() == 1
                        || userOrder.getPayType() == 2){
                    threePay(requestParams,userOrder);
                }
            }
        });
        httpTool.sendPost(Request.addUserOrder(), requestParams,UserOrder.class);

    }

    @Override
    public void eventListener(Integer eventId) {
        super.eventListener(eventId);
        if(eventId == Event.weiXinPaySuccess || eventId == Event.aliPaySuccess || eventId == Event.paySuccess){
            Intent intent = new Intent();
            intent.setClass(CreateOrderActivity.this,UserOrderActivity.class);
            startActivity(intent);
            // Cleared before finish() so that a completed payment does not trigger the cancelPay
            // request.
            isCancel = false;
            finish();
        }else if(eventId == Event.payError){
            //支付失败
            ZHTool.showMess(this,"支付失败");
        }

    }

    /**
     * 第三方支付
     * */
    public void threePay(RequestParams requestParams,final UserOrder userOrder){
        XHttpTool httpTool = new XHttpTool(CreateOrderActivity.this);

        requestParams.addBodyParameter("pid",userOrder.getId());
        requestParams.addBodyParameter("type","0");

        httpTool.setShowLoadView(true);
        httpTool.setRequestCallBack(new XRequestCallBack() {
            @Override
            public <T> void onSuccessForEntity(T resultEntity) throws Exception {
                super.onSuccessForEntity(resultEntity);
                ConsumptionLog consumptionLog = (ConsumptionLog) resultEntity;
                // Switches on the pay type of the order returned by addUserOrder, while amount and
                // description come from the consumption log reply.
                switch (userOrder.getPayType()){
                    case 1:
                        //第三方支付
                        AliPayUtils aliPayUtils = new AliPayUtils();
                        aliPayUtils.pay(CreateOrderActivity.this,"使用洗衣机设备",consumptionLog.getIntroduction(),consumptionLog.getNum(),consumptionLog.getMoney());
                        break;
                    case 2:
                        WeiXinUtils weiXinUtils = new WeiXinUtils();
                        weiXinUtils.pay(CreateOrderActivity.this,"使用洗衣机设备",consumptionLog.getIntroduction(),consumptionLog.getNum(),consumptionLog.getMoney());
                        break;
                }
            }
        });
        httpTool.sendPost(Request.consumptionLogAdd(), requestParams,ConsumptionLog.class);
    }


    @Override
    public void finish() {
        if(isCancel){
            XHttpTool httpTool = new XHttpTool(CreateOrderActivity.this);
            //取消支付
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("clientUserId",this.application.loginUser.getId());
            requestParams.addBodyParameter("distributorWashingMachineFunctionId",distributorWashingMachineFunctionId);
            // No result class is given, so the reply is not parsed into an entity.
            httpTool.sendPost(Request.cancelPay(), requestParams,null);
        }

        super.finish();
        // The exit animation is applied after super.finish() so it replaces the default close
        // transition.
        overridePendingTransition(R.anim.view_null_an, R.anim.activity_out_for_top_to_button);
    }
}
