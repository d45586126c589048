/*
 * Static entry points that forward each call, with its arguments unchanged, to the single object
 * returned by AppContext.getInstance(); every method here is void and keeps no state of its own.
 */
package com.qi.sheng.sdk.api;

import core.AppContext;

import android.content.Context;

public class QiShengInterface {

    public static void init(Context context){
        AppContext.getInstance().init(context);
    }

    public static void registered(QiShengListener listener){
        AppContext.getInstance().register(listener);
    }

    public static void setConfigParameter(ConfigParameter parameter){
        AppContext.getInstance().setConfigParameter(parameter);
    }

    public static void unregistered(){
        AppContext.getInstance().unregister();
    }

    public static void start(){
        AppContext.getInstance().start();
    }

    public static void end(){
        AppContext.getInstance().end();
    }

    /**
     * The listener's type declares the on(int, Object) callback and code constants such as OK_0
     * and CODE_ERROR_NET.
     */
    public static void activationVerification(String customParam, String appId, QiShengLicenseListener listener){
        AppContext.getInstance().activationVerification(customParam, appId, listener);
    }
}
