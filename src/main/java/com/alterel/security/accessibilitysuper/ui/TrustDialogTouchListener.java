/*
 * Adds nothing to its parent: it takes the same activity and returns true for every touch.
 */
package com.alterel.security.accessibilitysuper.ui;

/**
 * The trust dialog's touch listener: consumes touches on it, as GuideDialogTouchListener does.
 */
public class TrustDialogTouchListener extends GuideDialogTouchListener {
    public TrustDialogTouchListener(MIUIGuideActivity activity) {
        super(activity);
    }
}
