package com.appsflyer.ad;

import android.app.Application;

/**
 * The mediation facade under the obfuscated name that SdkInitializer starts it by: q() is the instance,
 * x(app) its start with the application.
 */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private Application application;

    public static c_2 q() {
        return INSTANCE;
    }

    public void x(Application app) {
        application = app;
    }
}
