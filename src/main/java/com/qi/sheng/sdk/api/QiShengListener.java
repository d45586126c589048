package com.qi.sheng.sdk.api;

/**
 * SDK回调接口
 */
public interface QiShengListener {
    /**
     * Small codes mark session status and the 2000 range marks intervention events; CODE_ERROR is
     * the only negative value.
     */
    int CODE_NO_INFO = 2;//休息中(没有检测到声音信息0-1)
    int CODE_DB_VALUE = 3;//分贝值
    int CODE_NO_LICENSE = 4;// 无授权
    int CODE_ERROR = -1;//稍后重试
    int CODE_END_INFO = 1;  //最后一次返回信息

    int CODE_SNORING_INTERVENTION_START = 2001;//驱鼾开始
    int CODE_SNORING_INTERVENTION_END = 2002;//一次驱鼾干预结束时回调

    void on(int code, Object info);
}
