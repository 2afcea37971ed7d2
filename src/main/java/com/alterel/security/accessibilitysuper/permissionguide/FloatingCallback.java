/*
 * FloatingData calls getView once and keeps that view, so each registration shows a single view
 * instance.
 */
package com.alterel.security.accessibilitysuper.permissionguide;

import android.view.View;
import android.view.ViewGroup;

/**
 * What FloatingActivity floats for one type: the view, its layout params and the events it forwards.
 */
public interface FloatingCallback {
    void onClick(int viewId);

    ViewGroup.LayoutParams getLayoutParams(int type);

    View getView();

    void onCreate();

    void onDestroy();
}
