/*
 * Integer codes that identify app events passed between screens.
 */
package com.pellarel.app;

public class EventTag {

    public static final int reloadOrderIng = 1;//重新加载进行中订单
    public static final int reloadLogOrder = 2;//重新加载历史订单
    public static final int showSelfView = 3;


}
