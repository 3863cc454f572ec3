/*
 * Describes one washing machine as sent by the server: its name, number and introduction, its
 * distributor and address ids, a count, and command strings. Each control command (power on, power
 * off, self-clean) has a matching check command. A static lookup maps a machine or function
 * display name to an icon key; it is built lazily on first use and shared by all instances.
 */
package com.pellarel.entity;

import java.util.HashMap;
import java.util.Map;

public class WashingMachine extends BaseModel {

    /**
     * Control and check strings come in pairs: opendCommand with successOpendCommand, closeCommand
     * with successCloseCommand, and selfCleaningCommand with successselfCleaningCommand.
     */
    private String opendCommand;//开机指令
    private String closeCommand;//关机指令
    private String successOpendCommand;//开机检测
    private String successCloseCommand;//关机检测指令
    private String successselfCleaningCommand;//自清洁检测指令
    private String selfCleaningCommand;//自清洁指令
    private String id;
    private String washingMachineName;// 洗衣机名称
    private String num;// 编号
    private String introduction;// 简介
    private String createtime;
    private String createuser;
    private String washingMachineAddressId;//洗衣机地址
    private Integer washingMachineCount;//洗衣机数量
    private String tDistributorId;//分销商ID


    /**
     * Synchronized so that two first callers cannot both fill the map at once; after the first
     * call the map is only read. A name outside the nine keys, or null, returns null, so callers
     * need their own fallback. For example, the dryer name gives honggan, while the shorter
     * drying-function name gives honggan_f.
     */
    public static synchronized String getIcon(String name) {
        if (iconMap == null) {
            iconMap = new HashMap<>();
            iconMap.put("滚筒洗衣机", "guntong");
            iconMap.put("普通洗衣机", "putong");
            iconMap.put("烘干机", "honggan");
            iconMap.put("洗鞋机", "xixie");
            iconMap.put("单脱水", "dantuoshui");
            iconMap.put("小件洗", "xiaojian");
            iconMap.put("超强洗", "chaoqiang");
            iconMap.put("烘干", "honggan_f");
            iconMap.put("普通洗", "putongxi");
        }
        return iconMap.get(name);
    }

    /**
     * Null until the first getIcon call fills it.
     */
    static Map<String,String> iconMap;


    public String getSelfCleaningCommand() {
        return selfCleaningCommand;
    }

    public void setSelfCleaningCommand(String selfCleaningCommand) {
        this.selfCleaningCommand = selfCleaningCommand;
    }

    public String getSuccessselfCleaningCommand() {
        return successselfCleaningCommand;
    }

    public void setSuccessselfCleaningCommand(String successselfCleaningCommand) {
        this.successselfCleaningCommand = successselfCleaningCommand;
    }

    public String getWashingMachineAddressId() {
        return washingMachineAddressId;
    }

    public void setWashingMachineAddressId(String washingMachineAddressId) {
        this.washingMachineAddressId = washingMachineAddressId;
    }

    public Integer getWashingMachineCount() {
        return washingMachineCount;
    }

    public void setWashingMachineCount(Integer washingMachineCount) {
        this.washingMachineCount = washingMachineCount;
    }

    /**
     * This accessor keeps the lowercase t of the field name, unlike getTDistributorId in
     * UserOrder.
     */
    public String gettDistributorId() {
        return tDistributorId;
    }

    public void settDistributorId(String tDistributorId) {
        this.tDistributorId = tDistributorId;
    }

    public String getOpendCommand() {
        return opendCommand;
    }

    public void setOpendCommand(String opendCommand) {
        this.opendCommand = opendCommand;
    }

    public String getCloseCommand() {
        return closeCommand;
    }

    public void setCloseCommand(String closeCommand) {
        this.closeCommand = closeCommand;
    }

    public String getSuccessOpendCommand() {
        return successOpendCommand;
    }

    public void setSuccessOpendCommand(String successOpendCommand) {
        this.successOpendCommand = successOpendCommand;
    }

    public String getSuccessCloseCommand() {
        return successCloseCommand;
    }

    public void setSuccessCloseCommand(String successCloseCommand) {
        this.successCloseCommand = successCloseCommand;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
