// Stand-in for the AppsFlyer attribution service: it tracks nothing. It keeps the dev key it was given, whether
// it was started and the customer user id; its own install id is made once, at random.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private final String uid = UUID.randomUUID().toString();
    private String devKey;
    private boolean started;
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, String tag) {
        this.devKey = devKey;
        return this;
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }

    public void start(Application application, String devKey) {
        this.devKey = devKey;
        started = true;
    }

    public void start(Application application) {
        started = true;
    }

    public void setCollectIMEI(boolean collect) {
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public boolean isStarted() {
        return started;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }
}
