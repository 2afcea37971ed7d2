/*
 * Adds nothing to ToggleButton; its own type lets a layout, and the tests, pick out the EMUI 8
 * main switch.
 */
package com.alterel.security.accessibilitysuper.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The EMUI 8 autostart view's main switch.
 */
public class ToggleButtonOne extends ToggleButton {
    public ToggleButtonOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
