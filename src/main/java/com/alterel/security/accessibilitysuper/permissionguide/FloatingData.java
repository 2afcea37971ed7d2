/*
 * Pairs a callback with the view taken from it at construction, so the view exists before
 * FloatingDataController stores the pair.
 */
package com.alterel.security.accessibilitysuper.permissionguide;

import android.view.View;

/**
 * A callback and the one view it built, as FloatingActivity shows it.
 */
public class FloatingData {
    public FloatingCallback mCallBack;
    public View mView;

    public FloatingData(FloatingCallback callBack) {
        mCallBack = callBack;
        // getView builds a new view each time, so it is called once here.
        mView = callBack.getView();
    }

    public FloatingCallback getCallBack() {
        return mCallBack;
    }

    public View getView() {
        return mView;
    }
}
