/*
 * Groups an Android Context, a server string and an AppInfBean so they can be passed together; the
 * constructor and setters store each value as given.
 */
package com.lanviren.bean;

import android.content.Context;

public class BizParamBean {
    private Context context;// 上下文
    private String bizSvrStr;// 服务器地址以及端口
    private AppInfBean appInf;// APP相关信息

    public BizParamBean(Context context, String bizSvrStr, AppInfBean appInf) {
        this.context = context;
        this.bizSvrStr = bizSvrStr;
        this.appInf = appInf;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public AppInfBean getAppInf() {
        return appInf;
    }

    public void setAppInf(AppInfBean appInf) {
        this.appInf = appInf;
    }

    public String getBizSvrStr() {
        return bizSvrStr;
    }

    public void setBizSvrStr(String bizSvrStr) {
        this.bizSvrStr = bizSvrStr;
    }

    /**
     * Leaves out context and calls appInf.toString() directly, so it throws NullPointerException
     * when appInf is null.
     */
    @Override
    public String toString() {
        return "BizParamBean{" +
                "bizSvrStr='" + bizSvrStr + '\'' +
                ", appInf=" + appInf.toString() +
                '}';
    }
}
