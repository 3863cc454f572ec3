/*
 * Holds one washing-machine order as returned by the server and drives its order screen through
 * data binding. The status getters double as pollers: while an order is running, or its machine is
 * in a transitional state, reading them schedules a background refresh. That refresh fetches the
 * order by id, copies status, remaining time and machine back into this instance, and calls
 * notifyChange. Static binding adapters turn the order status and machine status into a
 * background, remaining-time text, a spinning self-clean icon and the start/end panel. Click
 * handlers start, end or cancel the order over HTTP and report outcomes through EventBus.
 */
package com.pellarel.entity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.BR;
import com.library.fragment.EventObj;
import com.library.utils.DataUtile;
import com.library.utils.XHttpTool;
import com.library.utils.XRequestCallBack;
import com.library.utils.ZHAnimType;
import com.library.view.AlertDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.pellarel.R;
import com.pellarel.app.EventTag;
import com.pellarel.request.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserOrder extends BaseModel{


    private String id;//订单id
    private String clientUserId;//用户ID
    private String distributorWashingMachineId;//分销商洗衣机
    private String function;//功能名称
    private String functionId;//功能ID

    private String washingMachineName;//洗衣机名称
    private String num;//编号
    private String introduction;//介绍
    private Integer money;//金额 [单位:分]
    private String tDistributorId;//分销商
    private Long startTime;//开始时间
    private Integer executeTime;//执行时间
    private String createtime;
    private String createuser;
    private Integer payType;
    private String clientUserCouponId;//优惠券id
    private String errorMess;//故障信息
    private DistributorWashingMachine distributorWashingMachine;//分销商洗衣机
    private String washingMachineNum;//洗衣机编号
    private String nickName;//用户昵称
    private Long surplusTime;//剩余时间



    private Integer paySta;//支付状态

    /**
     * Order status as the code reads it: 0 and 1 are waiting to start, and 2 is running. Anything
     * above 2 is a finished or refund state, with 4 and 6 refunding and 7 and 8 refunded.
     */
    private Integer sta;//订单状态
    private Integer payDevice;//支付设备
    /**
     * Stored by the setters but not read; getStaStr and getMoneyStr always build their text from
     * sta, the machine status and money.
     */
    private String staStr;//状态说明
    private String moneyStr;//金额显示
    private String dayCount;//每天执行次数
    private String washingMachineAddressTitle;//洗衣店名称
    private Distributor distributor;//分销商
    /**
     * 1 when the user has switched self-cleaning on, else 0. clickSelfBtn toggles it, and
     * sendExecuteOrder sends it only when it is 1.
     */
    private Integer startSelf=0;//自清洁是否启动


    /**
     * Builds the text on two levels. For an order above 2, only sta decides. Otherwise the
     * machine's own status wins while it is starting, switching, shutting down, self-cleaning or
     * faulted, and each transitional state also schedules a refresh. For example, sta 1 with
     * machine status 4 gives the self-clean text and a refresh after 30000 ms, while sta 2 with
     * machine status 5 falls through to the running text.
     */
    public String getStaStr() {
        String sta = "";
        if (this.sta > 2) {
            if (this.sta == 4) {
                sta = "退款中";
            } else if (this.sta == 6) {
                sta = "设备故障,退款中";
            } else if (this.sta == 7 || this.sta == 8) {
                sta = "退款成功";
            } else {
                sta = "已完成";
            }
        } else {
            // Needs distributorWashingMachine to be set; each refresh replaces it with the
            // server's copy.
            int staDevice = distributorWashingMachine.getSta();
            if (staDevice == 6 || staDevice == 9) {
                // Transitional machine states are polled every 2000 ms, and self-cleaning every
                // 30000 ms.
                reloadUserOrder(2000);
                sta = "正在开机";
            } else if (staDevice == 3||staDevice==8) {
                sta = "正在启动功能";
                reloadUserOrder(2000);
            } else if (staDevice == 7) {
                sta = "正在关机";
                reloadUserOrder(2000);
            } else if (staDevice == 4) {
                sta = "桶自洁中";
                reloadUserOrder(30000);
            } else {
                // Unlike the transitional states above, this error case and the plain
                // waiting/running texts schedule no refresh from here.
                if(staDevice==-1||staDevice>=10){//异常状态,显示故障信息
                    sta=distributorWashingMachine.getErrorMess();
                }else{
                    if (this.sta == 0 || this.sta == 1) {
                        sta = "等待启动";
                    } else {
                        sta = "运行中";
                    }
                }

            }
        }

        return sta;
    }

    /**
     * While the order is running (2), every read schedules a refresh 30000 ms later.
     * reloadUserOrder ignores the call while one is pending, so bindings that read the status
     * often still start one thread at a time.
     */
    public Integer getSta() {
        if (sta == 2) {
            reloadUserOrder(30000);
        }
        return sta;
    }

    /**
     * At most one refresh is pending per order. The flag is set before the thread starts and
     * cleared when the refresh answers, fails or is interrupted. The thread sleeps time ms before
     * posting; 0 means post at once.
     */
    public void reloadUserOrder(int time) {
        if (!isReload) {
            LogUtils.i("启动刷新线程");
            isReload=true;
           // The sleep and the request run off the calling thread, so a binding getter can call
           // this without blocking.
           new Thread(() -> {
                try {
                    Thread.sleep(time);
                    LogUtils.i("刷新订单中");
                    XHttpTool xHttpTool = new XHttpTool();
                    xHttpTool.setShowLoadView(false);
                    xHttpTool.setRequestCallBack(new XRequestCallBack() {
                        @Override
                        public <T> void onSuccessForEntity(T resultEntity) throws Exception {
                            UserOrder userOrder = (UserOrder) resultEntity;
                            // The fetched copy is marked as reloading so that calling its getSta
                            // below cannot start a refresh thread of its own.
                            userOrder.isReload=true;
                            setSta(userOrder.getSta());
                            setSurplusTime(userOrder.getSurplusTime());
                            setDistributorWashingMachine(userOrder.getDistributorWashingMachine());
                            // notifyChange lets bindings re-read this order. Because getSta and
                            // getStaStr schedule again while the order is still active, this forms
                            // a polling loop that stops once the status no longer asks for a
                            // refresh.
                            notifyChange();
                            LogUtils.i("更新完成");
                            isReload=false;
                        }

                        @Override
                        public void onFailure(HttpException e, String s) throws Exception {
                            // On failure the flag is cleared, but nothing retries until a getter
                            // asks again.
                            isReload=false;
                        }
                    });
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("id", id);
                    xHttpTool.sendPost(Request.getUserOrder(), params, UserOrder.class);
                } catch (InterruptedException e) {
                    isReload=false;
                    e.printStackTrace();
                }
            }).start();
        }
    }

    public void setStaStr(String staStr) {
        this.staStr = staStr;
    }

    /**
     * money is in fen and float division is used, so 1250 gives 12.5元 and 1200 gives 12.0元.
     */
    public String getMoneyStr() {
        return money/100.0f+"元";
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public Integer getPayDevice() {
        return payDevice;
    }

    public void setPayDevice(Integer payDevice) {
        this.payDevice = payDevice;
    }

    public String getClientUserCouponId() {
        return clientUserCouponId;
    }

    public void setClientUserCouponId(String clientUserCouponId) {
        this.clientUserCouponId = clientUserCouponId;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }


    @Bindable
    public Integer getStartSelf() {
        return startSelf;
    }

    /**
     * Toggles between 0 and 1 and notifies the startSelf binding so the switch redraws; the value
     * is only used by the next sendExecuteOrder.
     */
    public void clickSelfBtn(View view) {
        startSelf = startSelf == 1 ? 0 : 1;
        //刷新 startSelf 绑定
        notifyPropertyChanged(BR.startSelf);
    }

    public void setStartSelf(Integer startSelf) {
        this.startSelf = startSelf;
    }

    public String getErrorMess() {
        return errorMess;
    }

    public void setErrorMess(String errorMess) {
        this.errorMess = errorMess;
    }

    public DistributorWashingMachine getDistributorWashingMachine() {
        return distributorWashingMachine;
    }

    /**
     * The refresh replaces the whole machine object, so later reads of machine status and
     * remaining time come from the new one.
     */
    public void setDistributorWashingMachine(DistributorWashingMachine distributorWashingMachine) {
        this.distributorWashingMachine = distributorWashingMachine;
    }

    public String getDayCount() {
        return dayCount;
    }

    public void setDayCount(String dayCount) {
        this.dayCount = dayCount;
    }

    public Distributor getDistributor() {
        return distributor;
    }

    public void setDistributor(Distributor distributor) {
        this.distributor = distributor;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getWashingMachineAddressTitle() {
        return washingMachineAddressTitle;
    }

    public void setWashingMachineAddressTitle(String washingMachineAddressTitle) {
        this.washingMachineAddressTitle = washingMachineAddressTitle;
    }

    public String getWashingMachineNum() {
        return washingMachineNum;
    }

    public void setWashingMachineNum(String washingMachineNum) {
        this.washingMachineNum = washingMachineNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Long getSurplusTime() {
        // Negative remaining time is shown as 0; for example, -30 returns 0.
        return surplusTime>0?surplusTime:0L;
    }

    public void setSurplusTime(Long surplusTime) {
        this.surplusTime = surplusTime;
    }


    /**
     * Blue for a running order or any finished state except 4; red for waiting orders (0, 1) and
     * for status 4. For example, 6 gives blue and 4 gives red.
     */
    @BindingAdapter("setTopBg")
    public static void setTopBg(RelativeLayout iv, int sta) {
        if (sta == 2 || (sta > 2 && sta != 4)) {
            iv.setBackgroundResource(R.drawable.shape_order_blue);
        } else {
            iv.setBackgroundResource(R.drawable.shape_order_red);
        }
    }

    /**
     * Starts from the order's clamped remaining time. While the machine status is 1, 3 or 4 and
     * the machine reports a positive remaining time of its own, that value is used instead.
     * DataUtile.surplusTime formats the chosen value before it is wrapped in the remaining-minutes
     * label.
     */
    @BindingAdapter("setSuperTime")
    public static void setSuperTime(TextView textView, UserOrder userOrder) {
        long superMinTime = userOrder.getSurplusTime();
       int deviceSta=userOrder.getDistributorWashingMachine().getSta();
        if (deviceSta==1||deviceSta==3||deviceSta==4) {
           long deviceTime=userOrder.getDistributorWashingMachine().getSurplusTime();
           if(deviceTime>0){
               superMinTime = userOrder.getDistributorWashingMachine().getSurplusTime();
           }
        }
        String timenum = DataUtile.surplusTime(superMinTime);
        textView.setText("剩余" + timenum + "分钟");
    }

    @BindingAdapter("selfSta")
    public static void selfStaImageView(ImageView iv, UserOrder order) {
        // Hidden first, so every binding pass that is not self-cleaning leaves the icon invisible.
        iv.setVisibility(View.GONE);
        ZHAnimType animName = ZHAnimType.rotation;
        // The animator is kept in the view tag, so repeated bindings reuse one rotation instead of
        // stacking new ones.
        ObjectAnimator animator = (ObjectAnimator) iv.getTag();
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(iv, animName.name, 0, 360);
            iv.setTag(animator);
        }
        // Ending first stops any earlier spin before deciding whether to restart it.
        animator.end();
        int sta=order.distributorWashingMachine.getSta();
        // Machine status 4 is the self-cleaning state in getStaStr. Only then does the icon show
        // and turn 360 degrees every 2000 ms, linearly and without end.
        if (sta==4) {
            iv.setVisibility(View.VISIBLE);
            animator.setDuration(2000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    /**
     * Hides the panel once the order is past running. For a running order it becomes the
     * manual-end button; otherwise it is the start button. The start button is made unclickable
     * and gray while the machine is in any transitional status (3, 4, 6, 7, 8, 9) that getStaStr
     * polls. Reading getSta here may also schedule a refresh.
     */
    @BindingAdapter("executePanelStyle")
    public static void executePanelStyle(LinearLayout panel, UserOrder order) {
        // Reset to clickable on each pass because an earlier pass may have disabled it;
        // executeClick checks this flag.
        panel.setClickable(true);
        ImageView iv = (ImageView) panel.findViewById(R.id.imageView);
        TextView tv = (TextView) panel.findViewById(R.id.textView);
      int sta=order.getSta();
        panel.setVisibility(sta>2?View.GONE:View.VISIBLE);
        if (sta== 2) {
            iv.setImageResource(R.drawable.close_order);
            tv.setText("手动结束");
            tv.setTextColor(panel.getResources().getColor(R.color.blue));
        } else {
            tv.setText("启动设备");
            iv.setImageResource(R.drawable.start_order);
            tv.setTextColor(panel.getResources().getColor(R.color.red));

            int washingDeviceSta= order.getDistributorWashingMachine().getSta();
            if (washingDeviceSta==9||washingDeviceSta==6||washingDeviceSta==7||
                    washingDeviceSta==3||washingDeviceSta==4||washingDeviceSta==8) {
                panel.setClickable(false);
                tv.setTextColor(Color.GRAY);
                iv.setImageResource(R.drawable.disable_order);
            }
        }
    }

    /**
     * Acts only when executePanelStyle left the panel clickable. Ending a running order (2) asks
     * for confirmation first, while starting goes straight to sendExecuteOrder.
     */
    public void executeClick(View view) {
        LogUtils.i("点击了");
        if (view.isClickable()) {
            if (sta == 2) {
                new AlertDialog(view.getContext()).builder().setTitle("结束操作").setMsg("手动结束后订单提前完成,洗衣机会自动关闭,确定手动结束?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendExecuteOrder(view.getContext());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .setCancelable(false).show();
            } else {
                sendExecuteOrder(view.getContext());
            }
        }


    }


    //发送功能订单
    public void sendExecuteOrder(Context ctx) {
        // clientUserId and id identify the order. startSelf is added only when the toggle is on,
        // so the server sees its absence as off.
        RequestParams params = new RequestParams();
        params.addBodyParameter("clientUserId", clientUserId);
        params.addBodyParameter("id", id);
        if (startSelf == 1) {
            params.addBodyParameter("startSelf", "1");
        }
        XHttpTool xHttpTool = new XHttpTool(ctx);
        xHttpTool.setRequestCallBack(new XRequestCallBack() {
            @Override
            public <T> void onSuccessForEntity(T resultEntity) throws Exception {
                UserOrder userOrder = (UserOrder) resultEntity;
                // Marks the returned copy so that its getSta call below cannot start a refresh of
                // that throwaway object.
                userOrder.isReload=true;
                // If the server reports the order finished, listeners get this instance, not the
                // returned copy, through reloadOrderIng. Otherwise this order is refreshed at once
                // with delay 0, unless a refresh is already pending.
                if (userOrder.getSta() > 2) {
                    EventBus.getDefault().post(new EventObj<UserOrder>(EventTag.reloadOrderIng, UserOrder.this));
                } else {
                    reloadUserOrder(0);
                }
            }

            @Override
            public void onSuccessJson(JSONObject jsonObject) throws Exception {
                super.onSuccessJson(jsonObject);
                // Response code 2 posts a showSelfView event carrying this order, separate from
                // the entity callback.
                if (jsonObject.getInt("code") == 2) {
                    LogUtils.i("---------->桶自洁未按下");
                    EventBus.getDefault().post(new EventObj<UserOrder>(EventTag.showSelfView, UserOrder.this));
                }
            }
        });
        // Both endpoints take the same parameters. A running order (2) goes to the end-order
        // request and any other status to the start-order request.
        xHttpTool.sendPost(sta==2?Request.overOrder(): Request.startOrder(), params, UserOrder.class);
    }

    /**
     * Guards reloadUserOrder. It is written from the calling thread and from the refresh thread
     * and its callbacks.
     */
    private boolean isReload=false;

    /**
     * Sends two requests in order. First it asks for this user's cancel count, whose mess value
     * goes into the confirmation text. Only after the user confirms is the order id posted to the
     * cancel request, and its JSON success posts reloadOrderIng with this order. Declining sends
     * nothing further.
     */
    public void cancelOrder(View view) {
        XHttpTool xHttpTool = new XHttpTool(view.getContext());
        xHttpTool.setRequestCallBack(new XRequestCallBack() {
            @Override
            public void onSuccessJson(JSONObject jsonObject) throws Exception {
                new AlertDialog(view.getContext()).builder().setTitle("取消订单")
                        .setMsg("确定取消订单吗?今天还剩" + jsonObject.getString("mess") + "次机咯!如因洗衣机故障则不影响次数")
                        .setPositiveButton("确定", v -> {
                            XHttpTool xHttpTool1 = new XHttpTool(view.getContext());
                            xHttpTool1.setRequestCallBack(new XRequestCallBack() {
                                @Override
                                public void onSuccessJson(JSONObject jsonObject) throws Exception {
                                    EventBus.getDefault().post(new EventObj<UserOrder>(EventTag.reloadOrderIng, UserOrder.this));
                                }
                            });
                            RequestParams params1 = new RequestParams();
                            params1.addBodyParameter("id", UserOrder.this.id);
                            params1.addBodyParameter("clientUserId", UserOrder.this.clientUserId);
                            xHttpTool1.sendPost(Request.cancelOrder(), params1, null);
                        })
                        .setNegativeButton("取消", null)
                        .setCancelable(false)
                        .show();


            }
        });
        RequestParams params = new RequestParams();
        params.addBodyParameter("clientUserId", clientUserId);
        xHttpTool.sendPost(Request.cancelOrderCount(), params, null);

    }

    /**
     * The refresh callback calls this with the server's status. It does not notify bindings
     * itself; the callback calls notifyChange after all copies.
     */
    public void setSta(Integer sta) {
        this.sta = sta;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientUserId() {
        return clientUserId;
    }

    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }

    public String getDistributorWashingMachineId() {
        return distributorWashingMachineId;
    }

    public void setDistributorWashingMachineId(String distributorWashingMachineId) {
        this.distributorWashingMachineId = distributorWashingMachineId;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getWashingMachineName() {
        return washingMachineName;
    }

    public void setWashingMachineName(String washingMachineName) {
        this.washingMachineName = washingMachineName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public String getTDistributorId() {
        return tDistributorId;
    }

    public void setTDistributorId(String tDistributorId) {
        this.tDistributorId = tDistributorId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Integer getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(Integer executeTime) {
        this.executeTime = executeTime;
    }

    @Override
    public String getCreatetime() {
        return createtime;
    }

    @Override
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @Override
    public String getCreateuser() {
        return createuser;
    }

    @Override
    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public Integer getPaySta() {
        return paySta;
    }

    public void setPaySta(Integer paySta) {
        this.paySta = paySta;
    }
}
