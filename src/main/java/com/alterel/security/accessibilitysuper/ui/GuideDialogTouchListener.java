/*
 * Answers true for every action, so the view it is set on takes the whole gesture, down to up, and
 * views below it see none of it.
 */
package com.alterel.security.accessibilitysuper.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes touches on the guide's dialog, so only a touch outside it closes the activity.
 */
public class GuideDialogTouchListener implements View.OnTouchListener {
    public MIUIGuideActivity mActivity;

    public GuideDialogTouchListener(MIUIGuideActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
