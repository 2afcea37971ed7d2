/*
 * Each createInstance call builds a new controller around the given context; getProductName reads
 * that context's application label anew at each call, through DeviceUtils.getAppName.
 */
package com.alterel.security.accessibilitysuper.ui;

import android.content.Context;

import com.alterel.security.accessibilitysuper.util.rom.DeviceUtils;

/**
 * Gives the guides the product name: the app's label.
 */
public class OneKeyPermissionController {
    public Context mContext;

    public OneKeyPermissionController(Context context) {
        mContext = context;
    }

    public static OneKeyPermissionController createInstance(Context context) {
        return new OneKeyPermissionController(context);
    }

    public String getProductName() {
        return DeviceUtils.getAppName(mContext);
    }
}
