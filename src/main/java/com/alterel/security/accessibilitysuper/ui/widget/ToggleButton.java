/*
 * A plain Switch with only the inflation constructor; FloatGuideTipsAnimHelper turns it on and off
 * through setChecked.
 */
package com.alterel.security.accessibilitysuper.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The switch in the guide views, which the tip animation turns on.
 */
public class ToggleButton extends Switch {
    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
