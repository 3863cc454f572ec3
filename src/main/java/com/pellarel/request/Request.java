/*
 * Builds server endpoint addresses by appending a fixed relative path to the shared static
 * baseUrl. Concatenation happens on each call, so changing baseUrl, which is public and non-final,
 * affects every later call. For example, addUserOrder() returns baseUrl followed by
 * "appWebService/addUserOrder.do".
 */
package com.pellarel.request;

/**
 * 请求接口地址
 */
public class Request {

    /**
     * Must end with "/" because none of the appended paths starts with one.
     */
    public static String baseUrl = "https://app-server.example/";

    /**
     * 上传文件
     */
    public static String uploadFile() {
        return baseUrl + "file/upload.do";
    }

    /**
     * 获取洗衣机品牌
     */
    public static String getWashingMachine() {
        return baseUrl + "washingMachine/doPageQuery.do";
    }

    /**
     * 获取分销商洗衣机品牌
     */
    public static String getDistributorWashingMachine() {
        return baseUrl + "distributorWashingMachine/doPageQuery.do";
    }

    /**
     * 获取订单
     */
    public static String getUserOrder() {
        // Queried by UserOrderActivity with clientUserId, sta and paySta to fill each order tab.
        return baseUrl + "appWebService/getUserOrder.do";
    }

    /**
     * 获取分销商洗衣机功能详细
     */
    public static String getDistributorWashingMachineFunction() {
        return baseUrl + "distributorWashingMachineFunction/doPageQuery.do";
    }

    /**
     * 电话号码登陆
     */
    public static String login() {
        return baseUrl + "clientUser/login.do";
    }

    /**
     * 微信登陆
     */
    public static String weixinLogin(){
        return baseUrl + "weiXinApi/oAuthCallback.do";
    }

    /**
     * 注册客户账号
     */
    public static String registerUser(){
        return baseUrl + "clientUser/add.do";
    }

    /**
     * 修改密码
     */
    public static String updatePass(){
        return baseUrl + "clientUser/updatePass.do";
    }

    /**
     * 获取验证码
     */
    public static String getCode(){
        return baseUrl + "clientUser/sendCode.do";
    }

    /**
     * 生成三方支付签名
     */
    public static String createOrderInfo(){
        return baseUrl + "appWebService/createOrderInfo.do";
    }

    /**
     * 取消支付
     */
    public static String cancelPay(){
        // Posted by CreateOrderActivity.finish() with clientUserId and
        // distributorWashingMachineFunctionId whenever payment did not succeed.
        return baseUrl + "appWebService/cancelPay.do";
    }

    /**
     * 下单
     */
    public static String addUserOrder(){
        // CreateOrderActivity posts the order here and reads paySta and payType from the returned
        // UserOrder.
        return baseUrl + "appWebService/addUserOrder.do";
    }

    /**
     * 取消订单次数
     */
    public static String cancelOrderCount(){
        return baseUrl + "appWebService/cancelOrderCount.do";
    }

    /**
     *  取消订单
     * */
    public static String cancelOrder(){
        return baseUrl + "appWebService/cancelOrder.do";
    }

    /**
     * 开始使用设备
     * */
    public static String startOrder(){
        return baseUrl + "appWebService/startOrder.do";
    }

    /**
     * 结束使用设备
     * */
    public static String overOrder(){
        return baseUrl + "appWebService/overOrder.do";
    }


    /**
     *  验证客户为关注时间还是需要等待
     * */
    public static String getClientUser(){
        return baseUrl + "appWebService/getClientUser.do";
    }

    /**
     * 修改客户
     * */
    public static String clientUserUpdate(){
        return baseUrl + "clientUser/update.do";
    }

    /**
     * 客户消费日志
     * */
    public static String consumptionLogAdd(){
        // Called after an unpaid order with pay type 1 or 2; the returned ConsumptionLog supplies
        // the introduction, num and money passed to the payment utilities.
        return baseUrl + "consumptionLog/add.do";
    }

    /**
     * 微信支付签名
     * */
    public static String createUnifiedorder(){
        return baseUrl + "pay/createUnifiedorder.do";
    }

}
