package com.qi.sheng.sdk.api;

/**
 * SDK授权回调
 */
public interface QiShengLicenseListener {

    /**
     * Failures are negative and server results are five-digit codes, so a single handler can tell
     * the groups apart by sign.
     */
    int CODE_ERROR_UNKNOWN = -1;//未知错误
    int CODE_OVERDUE = -2;//sdk授权失效
    int CODE_ERROR_NET = -3;//网络错误
    int OK_0 = 10000;    //正常调用返回的code
    int PARAMETER_ERROR = 60002;    //参数错误


    int ACTIVATION_IS_NULL = 40006;  //激活码不能为空
    int ACTIVATION_USED = 40007;    //激活码已被使用
    int APP_IS_NULL = 40008;        //应用码不能为空
    int SDK_NOT_AVAILABLE = 40009;  //SDK不可用
    int SYSTEM_ERR = 99999;          //系统繁忙, 请稍微再试
    int BUSINESS_ERR = 99998;       //业务逻辑错误


    /**
     * Receives one of the codes above together with an info object whose type depends on the code.
     */
    void on(int code, Object info);
}
