/*
 * Builds one sequential AnimatorSet from the target views and reruns it after each natural end.
 * setTargetViews must come first: startGuideAnim resets the views through clear(), then queues a
 * fade for each content view, the finger move, the toggle step and the optional EMUI or locker
 * steps. mAnimatorSet marks the current round; clear() drops it before cancelling, and both end
 * callbacks compare against it, so a stopped round never restarts. When content views are set, the
 * finger view and the main toggle must be set too, since clear() and every round use them.
 */
package com.alterel.security.accessibilitysuper.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alterel.security.accessibilitysuper.ui.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide tips animation: the tip items show one after another, the finger moves onto the toggle
 * and turns it on; the EMUI 8 form then shows its autostart items and turns their toggles on in turn,
 * and a locker view shows last. It repeats until clear(), which puts the views back.
 */
public class FloatGuideTipsAnimHelper {
    /**
     * Each fade and each check or show pause lasts this long; with three content views the fades
     * alone take 900 ms.
     */
    public static final long STEP_DURATION = 300;
    public static final long MOVE_DURATION = 600;
    /**
     * Counted from the end of a round, so a plain round with three content views restarts every
     * 900 + 600 + 300 + 1000 = 2800 ms.
     */
    public static final long REPEAT_DELAY = 1000;

    public List<View> mContentViews;
    public View mFingerView;
    public ToggleButton mToggleButton;
    public ImageView mLockerView;
    public LinearLayout mEmuiStepView;
    public ToggleButton[] mEmuiToggleButtons;
    public AnimatorSet mAnimatorSet;

    /** The callers hand in their context; the animation works on the target views alone. */
    public FloatGuideTipsAnimHelper(Context context) {
    }

    /**
     * The content views are the tip items, with the finger view last.
     */
    public void setTargetViews(List<View> contentViews, View fingerView, ToggleButton toggleButton) {
        setTargetViews(contentViews, fingerView, toggleButton, (ImageView) null);
    }

    public void setTargetViews(List<View> contentViews, View fingerView, ToggleButton toggleButton, ImageView lockerView) {
        mContentViews = contentViews;
        mFingerView = fingerView;
        mToggleButton = toggleButton;
        mLockerView = lockerView;
        // Clearing the EMUI targets here means the simpler setters undo an earlier EMUI setup, and
        // the EMUI setter never keeps a locker.
        mEmuiStepView = null;
        mEmuiToggleButtons = null;
    }

    public void setTargetViews(List<View> contentViews, View fingerView, ToggleButton toggleButton, LinearLayout emuiStepView,
                               ToggleButton one, ToggleButton two, ToggleButton three) {
        setTargetViews(contentViews, fingerView, toggleButton, (ImageView) null);
        mEmuiStepView = emuiStepView;
        mEmuiToggleButtons = new ToggleButton[]{one, two, three};
    }

    public void startGuideAnim() {
        clear();
        if (mContentViews == null) {
            return;
        }
        List<Animator> steps = new ArrayList<Animator>();
        for (View view : mContentViews) {
            // Set before the round starts because a sequential child applies its start value only
            // when its turn comes; without this, later items would stay visible until their own
            // fade.
            view.setAlpha(0f);
            steps.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(STEP_DURATION));
        }
        ValueAnimator move = ValueAnimator.ofFloat(0f, 1f).setDuration(MOVE_DURATION);
        move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Recomputed on every frame from the fraction, so the finger follows the toggle
                // even if the layout shifts during the move.
                moveFinger(animation.getAnimatedFraction());
            }
        });
        steps.add(move);
        steps.add(check(mToggleButton));
        if (mEmuiStepView != null) {
            steps.add(show(mEmuiStepView));
            for (ToggleButton toggleButton : mEmuiToggleButtons) {
                steps.add(check(toggleButton));
            }
        }
        if (mLockerView != null) {
            steps.add(show(mLockerView));
        }
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(steps);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // clear() cancels the set and drops it; an end without it starts the next round.
                if (mAnimatorSet == animatorSet) {
                    // The repeat is posted on the finger view; the check inside is made again
                    // because clear() can come during the pause and leaves this post queued.
                    mFingerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mAnimatorSet == animatorSet) {
                                startGuideAnim();
                            }
                        }
                    }, REPEAT_DELAY);
                }
            }
        });
        mAnimatorSet = animatorSet;
        animatorSet.start();
    }

    /**
     * Stops the animation and puts the views back: items shown, finger in place, toggles off,
     * the EMUI items and the locker hidden.
     */
    public void clear() {
        // Nulling the field before cancel matters: cancelling fires onAnimationEnd, and the
        // listener then sees a different set and schedules nothing.
        AnimatorSet animatorSet = mAnimatorSet;
        mAnimatorSet = null;
        if (animatorSet != null) {
            // The resets come after cancel, since cancelling a running step ends it and so runs
            // its action, such as checking a toggle.
            animatorSet.cancel();
        }
        if (mContentViews == null) {
            return;
        }
        for (View view : mContentViews) {
            view.setAlpha(1f);
        }
        mFingerView.setTranslationX(0f);
        mFingerView.setTranslationY(0f);
        mToggleButton.setChecked(false);
        if (mEmuiStepView != null) {
            mEmuiStepView.setVisibility(View.INVISIBLE);
            for (ToggleButton toggleButton : mEmuiToggleButtons) {
                toggleButton.setChecked(false);
            }
        }
        if (mLockerView != null) {
            mLockerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves the finger by fraction of the way from its place onto the toggle's centre.
     */
    private void moveFinger(float fraction) {
        int[] finger = new int[2];
        int[] toggle = new int[2];
        mFingerView.getLocationInWindow(finger);
        mToggleButton.getLocationInWindow(toggle);
        // getLocationInWindow includes the current translation, so that translation is taken off
        // to find the finger's resting place. Example: a toggle at x 300 and 100 wide has its
        // centre at 350; a finger seen at 150 with a translation of 50 rests at 100, so dx is 250
        // and a fraction of 0.4 gives a translation of 100. The finger's top-left corner ends on
        // the centre.
        float dx = toggle[0] + mToggleButton.getWidth() / 2f - (finger[0] - mFingerView.getTranslationX());
        float dy = toggle[1] + mToggleButton.getHeight() / 2f - (finger[1] - mFingerView.getTranslationY());
        mFingerView.setTranslationX(dx * fraction);
        mFingerView.setTranslationY(dy * fraction);
    }

    private Animator check(final ToggleButton toggleButton) {
        return step(new Runnable() {
            @Override
            public void run() {
                toggleButton.setChecked(true);
            }
        });
    }

    private Animator show(final View view) {
        return step(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A pause of one step that ends with the action.
     */
    private Animator step(final Runnable action) {
        // A 0-to-1 int animator changes nothing on screen; it only supplies the STEP_DURATION wait
        // before its end listener runs the action.
        ValueAnimator animator = ValueAnimator.ofInt(0, 1).setDuration(STEP_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                action.run();
            }
        });
        return animator;
    }
}
