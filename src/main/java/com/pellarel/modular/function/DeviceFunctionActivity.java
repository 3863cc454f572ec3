/*
 * Lists the bookable functions of one distributor washing machine and starts an order for the one
 * the user taps. The machine arrives as a serialized extra and is bound to the layout. Its enabled
 * functions are then requested, and one row is inflated per returned function with an icon, name,
 * price and duration. Tapping a row's order button posts the user and function ids to
 * createOrderInfo and opens CreateOrderActivity with the returned UserOrder. Both requests show
 * progress in the same loadingView.
 */
package com.pellarel.modular.function;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.utils.XHttpTool;
import com.library.utils.XRequestCallBack;
import com.library.utils.ZHTool;
import com.library.view.ZHLoadingMessView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pellarel.R;
import com.pellarel.app.BackActivity;
import com.pellarel.databinding.ActivityDeviceFunctionBinding;
import com.pellarel.entity.DistributorWashingMachine;
import com.pellarel.entity.DistributorWashingMachineFunction;
import com.pellarel.entity.UserOrder;
import com.pellarel.entity.WashingMachine;
import com.pellarel.modular.userorder.CreateOrderActivity;
import com.pellarel.request.Request;

import java.text.DecimalFormat;
import java.util.List;

public class DeviceFunctionActivity extends BackActivity {
    ActivityDeviceFunctionBinding binding;
    @ViewInject(R.id.loadingView)
    ZHLoadingMessView loadingView;
    DistributorWashingMachine distributorWashingMachine;
    @ViewInject(R.id.functionPanelView)
    LinearLayout functionPanelView;

    @Override
    protected void initUI() {
        super.initUI();
        binding =  DataBindingUtil.setContentView(this, R.layout.activity_device_function);

    }

    @Override
    protected void initUIStyle() {
        super.initUIStyle();
        // The launching intent must carry extras with the machine under this class-name key.
        // getExtras() is dereferenced directly, so a missing bundle fails here.
        distributorWashingMachine= (DistributorWashingMachine) getIntent().getExtras().getSerializable(DistributorWashingMachine.class.getName());
        binding.setModel(distributorWashingMachine);
        XHttpTool httpTool=new XHttpTool(this);
        httpTool.setLoadView(loadingView);
        RequestParams requestParams=new RequestParams();
        requestParams.addBodyParameter("distributorWashingMachineId",distributorWashingMachine.getId());
        // Asks the server only for functions whose enable flag is "1".
        requestParams.addBodyParameter("enable","1");
        httpTool.setRequestCallBack(new XRequestCallBack(){
            @Override
            public <T> void onSuccessForEntitys(List<T> resultEntitys) throws Exception {
                LayoutInflater inflater=LayoutInflater.from(DeviceFunctionActivity.this);
                // The pattern always prints two decimals and at least one integer digit, so 5
                // cents shows as 0.05.
                DecimalFormat df = new DecimalFormat("######0.00");
                for (int i = 0; i < resultEntitys.size(); i++) {
                    DistributorWashingMachineFunction function= (DistributorWashingMachineFunction) resultEntitys.get(i);
                    View functionView= inflater.inflate(R.layout.cell_device_function,null);
                    ImageView imageView=functionView.findViewById(R.id.imageView);
                    // The icon is resolved by name: WashingMachine.getIcon maps the function name
                    // to a resource name, and ZHTool.getResource looks it up.
                    imageView.setImageResource(ZHTool.getResource(DeviceFunctionActivity.this, WashingMachine.getIcon(function.getWashingMachineFunction().getFunction().getFunctionName())));
                    TextView functionNameView=functionView.findViewById(R.id.functionNameView);
                    functionNameView.setText(function.getWashingMachineFunction().getFunction().getFunctionName());
                    TextView priceView=functionView.findViewById(R.id.priceView);
                    // The price is in hundredths and is divided by 100. Example: a price of 1250
                    // and an execute time of 45 gives "￥12.50元/45分钟".
                    priceView.setText(String.format("￥"+df.format(function.getPrice()/100.0f)+"元/"+function.getWashingMachineFunction().getExecuteTime()+"分钟"));
                    // The last row's separator line is hidden so the list does not end with a
                    // divider.
                    if(i==resultEntitys.size()-1){
                        functionView.findViewById(R.id.line1).setVisibility(View.GONE);
                    }
                    // Each listener captures its own row's function, so the order request uses the
                    // id of the row that was tapped.
                    functionView.findViewById(R.id.createOrderView).setOnClickListener(v->{
                        // A fresh request tool is built on every tap. It shares loadingView with
                        // the list request.
                        XHttpTool httpTool=new XHttpTool(DeviceFunctionActivity.this);
                        httpTool.setLoadView(loadingView);
                        RequestParams requestParams=new RequestParams();
                        requestParams.addBodyParameter("clientUserId",application.loginUser.getId());
                        requestParams.addBodyParameter("distributorWashingMachineFunctionId",function.getId());
                        httpTool.setRequestCallBack(new XRequestCallBack(){
                            @Override
                            public <T> void onSuccessForEntity(T resultEntity) throws Exception {
                                UserOrder userOrder= (UserOrder) resultEntity;
                                Intent intent=new Intent(DeviceFunctionActivity.this,CreateOrderActivity.class);
                                intent.putExtra(UserOrder.class.getName(),userOrder);
                                // The function id is passed on separately from the order because
                                // CreateOrderActivity receives both extras.
                                intent.putExtra("distributorWashingMachineFunctionId",function.getId());
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_in_for_button_to_top, R.anim.view_null_an);
                            }
                        });
                        httpTool.sendPost(Request.createOrderInfo(),requestParams,UserOrder.class);
                    });

                    functionPanelView.addView(functionView);
                }
            }
        });
        // The function class is passed so the reply can be parsed into the list handed to
        // onSuccessForEntitys.
        httpTool.sendPost(Request.getDistributorWashingMachineFunction(),requestParams,DistributorWashingMachineFunction.class);
    }
}
