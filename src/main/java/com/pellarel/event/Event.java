/*
 * Integer codes 100 to 103 for payment notices: a WeChat success, an Alipay success, a generic
 * success and an error.
 */
package com.pellarel.event;

public class Event {
    //微信支付成功通知
    public static final int weiXinPaySuccess=100;
    //支付宝支付成功
    public static final int aliPaySuccess=101;
    //支付成功通知
    public static final int paySuccess=102;
    //支付错误通知
    public static final int payError=103;
}
