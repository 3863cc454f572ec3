/*
 * Links one distributor machine to one machine function, with its own enable flag and price. It
 * carries both the ids and, optionally, the resolved DistributorWashingMachine and
 * WashingMachineFunction objects. Ids and objects are set through separate setters, so nothing
 * here keeps them consistent with each other. Creation time and user are held in this class's own
 * fields through overriding accessors.
 */
package com.pellarel.entity;

public class DistributorWashingMachineFunction extends BaseModel {
    private String id;
    private String washingMachineFunctionId;
    private String distributorWashingMachineId;
    private DistributorWashingMachine distributorWashingMachine;
    private WashingMachineFunction washingMachineFunction;
    private Integer enable;//0不可用 1 可用
    /**
     * Boxed, so an unset price is null and callers must check before unboxing.
     */
    private Integer price;

    public WashingMachineFunction getWashingMachineFunction() {
        return washingMachineFunction;
    }

    public void setWashingMachineFunction(WashingMachineFunction washingMachineFunction) {
        this.washingMachineFunction = washingMachineFunction;
    }

    public DistributorWashingMachine getDistributorWashingMachine() {
        return distributorWashingMachine;
    }

    public void setDistributorWashingMachine(DistributorWashingMachine distributorWashingMachine) {
        this.distributorWashingMachine = distributorWashingMachine;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWashingMachineFunctionId() {
        return washingMachineFunctionId;
    }

    public void setWashingMachineFunctionId(String washingMachineFunctionId) {
        this.washingMachineFunctionId = washingMachineFunctionId;
    }

    public String getDistributorWashingMachineId() {
        return distributorWashingMachineId;
    }

    public void setDistributorWashingMachineId(String distributorWashingMachineId) {
        this.distributorWashingMachineId = distributorWashingMachineId;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }


    /**
     * The overriding accessors below route createtime and createuser reads and writes to these
     * fields, not to anything BaseModel holds.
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
