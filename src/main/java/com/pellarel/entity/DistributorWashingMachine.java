/*
 * Holds one machine placed with a distributor: ids linking it to an address, a distributor and a
 * machine model, plus its live status, timing, location and error fields, all behind plain getters
 * and setters. Two accessors compute their result instead of returning the stored field: getImage
 * picks a drawable from the machine name suffix and the online and sta flags, and getStartTimeStr
 * formats startTime. The static binding adapter then pushes such a drawable id into an ImageView.
 */
package com.pellarel.entity;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.pellarel.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DistributorWashingMachine extends BaseModel {
    private Function function;
    private String id;
    private String washingMachineAddressId;
    private WashingMachineAddress washingMachineAddress;
    private String tDistributorId;
    private String washingMachineId;
    private String num;
    private Integer sta;//0未使用 1 使用中
    private Integer enable;//0不可用 1 可用
    private WashingMachine washingMachine;
    private Distributor distributor;
    private String functionId;//选择功能时使用
    private Long startTime;
    private String startTimeStr;
    private Long surplusTime;
    private String userOrderId;
    private String userLog;
    /**
     * Primitive, so an unset distance reads as 0.0 rather than null, unlike the boxed status
     * fields.
     */
    private double distance;
    /**
     * Coordinates are kept as strings, so any numeric use must parse them first.
     */
    private String lon;
    private String lat;
    private String errorCode;
    private String errorMess;
    private Integer online;//0不在线 1 在线
    /**
     * Starts as the base drum drawable. When the machine name matches none of the four suffixes,
     * getImage keeps whatever was last stored here, either this default or a value from setImage.
     */
    private int image = R.drawable.guntong;

    /**
     * The nested checks give online priority over sta. Offline always yields the base drawable,
     * online with sta 0 yields the _a variant, and any other sta yields the _m variant. For
     * example, online 1 and sta 0 on a name with the first suffix gives guntong_a. washingMachine,
     * its name and online must be non-null, and so must sta once online is not 0, because the
     * Integer comparisons unbox. The result is also written back to the image field.
     */
    public int getImage() {
        // Each branch runs endsWith on the same name, so the first suffix that matches, in this
        // order, decides the family, and the suffix must match exactly.
        if (washingMachine.getWashingMachineName().endsWith("滚筒洗衣机")) {
            if (online == 0) {
                image = R.drawable.guntong;
            } else if (sta == 0) {
                image = R.drawable.guntong_a;
            } else {
                image = R.drawable.guntong_m;
            }
        } else if (washingMachine.getWashingMachineName().endsWith("普通洗衣机")) {
            if (online == 0) {
                image = R.drawable.putong;
            } else if (sta == 0) {
                image = R.drawable.putong_a;
            } else {
                image = R.drawable.putong_m;
            }
        } else if (washingMachine.getWashingMachineName().endsWith("烘干机")) {
            if (online == 0) {
                image = R.drawable.honggan;
            } else if (sta == 0) {
                image = R.drawable.honggan_a;
            } else {
                image = R.drawable.honggan_m;
            }
        } else if (washingMachine.getWashingMachineName().endsWith("洗鞋机")) {
            if (online == 0) {
                image = R.drawable.xixie;
            } else if (sta == 0) {
                image = R.drawable.xixie_a;
            } else {
                image = R.drawable.xixie_m;
            }
        }
        return image;
    }

    /**
     * A value set here lasts only until the next getImage call on a machine whose name ends with
     * one of the four suffixes.
     */
    public void setImage(int image) {
        this.image = image;
    }

    public String getErrorMess() {
        return errorMess;
    }

    public void setErrorMess(String errorMess) {
        this.errorMess = errorMess;
    }

    public Integer getOnline() {
        return online;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    /**
     * Data binding calls this static method for any bound attribute named userface and treats the
     * int as a drawable resource id, so the value must be a real resource id.
     */
    @BindingAdapter("userface")
    public static void setImageResource(ImageView iv, int image) {
        iv.setImageResource(image);

    }

    public String getUserOrderId() {
        return userOrderId;
    }

    public void setUserOrderId(String userOrderId) {
        this.userOrderId = userOrderId;
    }


    public Long getSurplusTime() {
        return surplusTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setSurplusTime(Long surplusTime) {
        this.surplusTime = surplusTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getUserLog() {
        return userLog;
    }

    public void setUserLog(String userLog) {
        this.userLog = userLog;
    }

    public WashingMachineAddress getWashingMachineAddress() {
        return washingMachineAddress;
    }

    public void setWashingMachineAddress(WashingMachineAddress washingMachineAddress) {
        this.washingMachineAddress = washingMachineAddress;
    }

    public Function getFunction() {
        return function;
    }

    public void setFunction(Function function) {
        this.function = function;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    // Formatted from startTime on each call; the stored startTimeStr is not used
    public String getStartTimeStr() {
        String s;
        // startTime is read as epoch milliseconds, and a null startTime gives null rather than an
        // empty string.
        if (startTime != null) {
            // A new formatter is built on every call rather than shared, since SimpleDateFormat
            // instances are not thread-safe. The Calendar uses the device's default time zone, so
            // the same startTime can print differently on devices set to other zones.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            s = formatter.format(calendar.getTime());
        } else {
            s = null;
        }
        return s;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public WashingMachine getWashingMachine() {
        return washingMachine;
    }

    public void setWashingMachine(WashingMachine washingMachine) {
        this.washingMachine = washingMachine;
    }

    public Distributor getDistributor() {
        return distributor;
    }

    public void setDistributor(Distributor distributor) {
        this.distributor = distributor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWashingMachineAddressId() {
        return washingMachineAddressId;
    }

    public void setWashingMachineAddressId(String washingMachineAddressId) {
        this.washingMachineAddressId = washingMachineAddressId;
    }

    public String getTDistributorId() {
        return tDistributorId;
    }

    public void setTDistributorId(String tDistributorId) {
        this.tDistributorId = tDistributorId;
    }

    public String getWashingMachineId() {
        return washingMachineId;
    }

    public void setWashingMachineId(String washingMachineId) {
        this.washingMachineId = washingMachineId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }


    public Integer getSta() {
        return sta;
    }

    public void setSta(Integer sta) {
        this.sta = sta;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    /**
     * Declared here with its own overriding accessors, so values set through this class are read
     * back from this field rather than from whatever BaseModel keeps.
     */
    private String createtime;

    private String createuser;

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
}
