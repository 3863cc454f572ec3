/*
 * Links one function to one washing machine, with the price, running time and command pair that
 * apply to that combination. The related Function and WashingMachine can arrive as nested objects
 * next to their ids.
 */
package com.pellarel.entity;

public class WashingMachineFunction extends BaseModel {


    private String id;
    private String functionId;//功能ID
    private String washingMachineId;//洗衣机ID
    private String createtime;
    private String createuser;
    /**
     * Same fen unit that UserOrder.getMoneyStr divides by 100 for display.
     */
    private Integer defaultPrice;//默认价格(分)
    private Integer executeTime;//执行时间
    /**
     * Pairs with successCommand, like the control and check pairs in WashingMachine.
     */
    private String command;//执行命令
    private String successCommand;//成功反馈命令
    /**
     * Filled only when the server nests them. functionId and washingMachineId are stored
     * separately, and nothing here keeps them in step with these objects.
     */
    private Function function;
    private WashingMachine washingMachine;

    public String getSuccessCommand() {
        return successCommand;
    }

    public void setSuccessCommand(String successCommand) {
        this.successCommand = successCommand;
    }

    public Function getFunction() {
        return function;
    }

    public void setFunction(Function function) {
        this.function = function;
    }

    public WashingMachine getWashingMachine() {
        return washingMachine;
    }

    public void setWashingMachine(WashingMachine washingMachine) {
        this.washingMachine = washingMachine;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getWashingMachineId() {
        return washingMachineId;
    }

    public void setWashingMachineId(String washingMachineId) {
        this.washingMachineId = washingMachineId;
    }

    public Integer getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(Integer defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public Integer getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(Integer executeTime) {
        this.executeTime = executeTime;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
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
