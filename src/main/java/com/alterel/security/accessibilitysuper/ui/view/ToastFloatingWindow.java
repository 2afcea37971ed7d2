/*
 * Keeps its view and layout params between showings: the setters change only mParams, show() adds
 * the view once with mIsShowing guarding against a second add, and hide() removes it. A positive
 * duration makes show() post hide() on the view, and updateWindowOffset moves a shown window
 * through updateViewLayout.
 */
package com.alterel.security.accessibilitysuper.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * A translucent overlay window that holds one view, added to and removed from the WindowManager.
 */
public class ToastFloatingWindow {
    public WindowManager mWindowManager;
    public View mView;
    public WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    /** The offset given to setGravity, from which updateWindowOffset moves the window. */
    public int mX;
    public int mY;
    /** 0 keeps the window until hide(). */
    public long mDuration;
    public boolean mIsShowing;

    public Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public ToastFloatingWindow(Context context, View view) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = view;
        // The overlay type from Android O on and the toast type before it; adding an overlay
        // window needs the draw-over-other-apps permission.
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_TOAST;
        mParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so keys and focus stay with the window underneath;
        // setWindowLayoutParamsFlag replaces this whole value.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setGravity(int gravity, int x, int y) {
        mParams.gravity = gravity;
        mX = x;
        mY = y;
        mParams.x = x;
        mParams.y = y;
    }

    public void setWindowSize(int width, int height) {
        mParams.width = width;
        mParams.height = height;
    }

    public void setWindowLayoutParamsFlag(int flags) {
        mParams.flags = flags;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void show() {
        if (!mIsShowing) {
            mWindowManager.addView(mView, mParams);
            mIsShowing = true;
        }
        if (mDuration > 0) {
            // Each show with a duration restarts the countdown: with a duration of 3000 and shows
            // at 0 and 2000 ms, the window hides at 5000 ms.
            mView.removeCallbacks(mHideRunnable);
            mView.postDelayed(mHideRunnable, mDuration);
        }
    }

    public void hide() {
        // The pending hide is dropped first, so one queued by an earlier show cannot remove a
        // later showing that has no duration.
        mView.removeCallbacks(mHideRunnable);
        if (mIsShowing) {
            mWindowManager.removeView(mView);
            mIsShowing = false;
        }
    }

    /**
     * Places the window at its setGravity offset plus dx, dy.
     */
    public void updateWindowOffset(int dx, int dy) {
        // Offsets are taken from the setGravity values, not added up: with a gravity offset of 10,
        // two calls with dx 5 both place the window at 15; a hidden window gets the values at its
        // next show.
        mParams.x = mX + dx;
        mParams.y = mY + dy;
        if (mIsShowing) {
            mWindowManager.updateViewLayout(mView, mParams);
        }
    }
}
