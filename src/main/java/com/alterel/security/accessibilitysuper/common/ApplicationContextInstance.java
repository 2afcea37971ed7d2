/*
 * Holds one process-wide application context: setContext keeps the given context's application
 * context, so an activity passed in is not held, and getContext returns null until setContext has
 * run.
 */
package com.alterel.security.accessibilitysuper.common;

import android.content.Context;

/**
 * The application context, set once by the app, for the parts that have no context of their own.
 */
public class ApplicationContextInstance {
    public static ApplicationContextInstance sInstance;
    public Context mContext;

    public static ApplicationContextInstance getInstance() {
        if (sInstance == null) {
            sInstance = new ApplicationContextInstance();
        }
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}
