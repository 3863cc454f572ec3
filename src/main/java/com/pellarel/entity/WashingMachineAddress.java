package com.pellarel.entity;

/**
 * 洗衣店: the shop a machine stands in.
 */
public class WashingMachineAddress extends BaseModel {

    private String title;//名称
    private String address;//地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
