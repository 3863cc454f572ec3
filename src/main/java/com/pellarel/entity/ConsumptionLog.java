package com.pellarel.entity;

/**
 * 消费日志: what a third-party payment is asked to pay.
 */
public class ConsumptionLog extends BaseModel {

    private String introduction;//说明
    private String num;//单号
    private Integer money;//金额 [单位:分]

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }
}
