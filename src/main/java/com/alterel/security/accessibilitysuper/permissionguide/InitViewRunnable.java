/*
 * Wraps one call to FloatingActivity.initView in a Runnable, so the call can be posted and run
 * later on the thread that runs it.
 */
package com.alterel.security.accessibilitysuper.permissionguide;

/**
 * Adds the floating view once the delayed switch has run.
 */
public class InitViewRunnable implements Runnable {
    public FloatingActivity mActivity;

    public InitViewRunnable(FloatingActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        mActivity.initView();
    }
}
