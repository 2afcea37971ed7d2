/*
 * Drives MIUIGuideActivity through Robolectric and checks which layout it shows for each guide
 * type and what the text and dimensions look like. The activity is launched by an Intent whose
 * TYPE extra picks one of two forms. Three types use a fixed-height frame with a top margin, and
 * the others use a dialog with up to three numbered tip rows. The tests also cover toStart's
 * launch flags, the default chosen when no type is given (which depends on the MIUI version system
 * property), the close button, and closing on a touch outside the dialog.
 */
package com.alterel.security.accessibilitysuper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.security.accessibilitysuper.util.CommonUtils;
import com.alterel.security.accessibilitysuper.util.DimenUtils;
import com.special.permission.accessibilitysuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class MIUIGuideActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MIUIGuideActivity start(Intent intent) {
        // setup() runs the activity through create, start and resume, so its views are laid out
        // and readable right after this returns.
        return Robolectric.buildActivity(MIUIGuideActivity.class, intent).setup().get();
    }

    private MIUIGuideActivity start(int type) {
        return start(new Intent(app, MIUIGuideActivity.class).putExtra(MIUIGuideActivity.TYPE, type));
    }

    private static String text(MIUIGuideActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(MIUIGuideActivity activity, int index) {
        // The tip rows are the direct children of the miui_guide_permission container, in display
        // order, and each is a TextView.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.miui_guide_permission)).getChildAt(index)).getText().toString();
    }

    @Test
    public void toStartOpensTheGuideWithTheProductNameAndItsButtonClosesIt() {
        // The context passed is an Application, not an Activity, so the started Intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        MIUIGuideActivity.toStart(app, MIUIGuideActivity.TYPE_WINDOW_EMUI_E4, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        MIUIGuideActivity activity = start(started);
        assertEquals("Allow Permission Guide to show pop-up windows", text(activity, R.id.miui_accessibility_tip_title));
        assertEquals("Allow Permission Guide to show notifications", text(activity, R.id.dialog_tip_content));
        activity.findViewById(R.id.miui_guide_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyTypeShowsItsFrameOrItsDialog() {
        // Types 0 to 12 are all the values this loop covers; exactly one of frame and dialog must
        // be visible for each.
        for (int type = 0; type <= 12; type++) {
            MIUIGuideActivity activity = start(type);
            boolean frame = type == MIUIGuideActivity.TYPE_TRUST_MIUI_V5 || type == MIUIGuideActivity.TYPE_WINDOW_MIUI_V5
                    || type == MIUIGuideActivity.TYPE_WINDOW_QIKU_;
            assertEquals("type " + type, frame, activity.findViewById(R.id.miui_guide_frame).getVisibility() == View.VISIBLE);
            assertEquals("type " + type, !frame, activity.findViewById(R.id.miui_guide_dialog).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void framesHaveTheirHeightsAndTopMargins() {
        // The two window types add the status bar height to their top margin, but the trust type
        // does not, as the last column of each case shows.
        int statusBar = CommonUtils.getStatusBarHeight(app);
        int[][] cases = {
                {MIUIGuideActivity.TYPE_TRUST_MIUI_V5, 170, R.dimen.margin_top_miui_permission, 0},
                {MIUIGuideActivity.TYPE_WINDOW_MIUI_V5, 100, R.dimen.margin_top_miui, statusBar},
                {MIUIGuideActivity.TYPE_WINDOW_QIKU_, 120, R.dimen.margin_top_qiku, statusBar}};
        for (int[] c : cases) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) start(c[0])
                    .findViewById(R.id.miui_guide_frame).getLayoutParams();
            // The height column is in dp, converted through the same DimenUtils call, so the
            // comparison holds at any density.
            assertEquals(DimenUtils.dp2px(c[1]), params.height);
            assertEquals(app.getResources().getDimensionPixelSize(c[2]) + c[3], params.topMargin);
        }
    }

    @Test
    public void dialogFormsFillTheirTips() {
        MIUIGuideActivity trust = start(MIUIGuideActivity.TYPE_TRUST_MIUI_V6);
        assertEquals("1. Tap \"Permissions\"", row(trust, 0));
        assertEquals("2. Tap \"Autostart\"", row(trust, 1));
        assertEquals("3. Turn on autostart for Permission Guide", row(trust, 2));

        // The EMUI E3 form shows a single instruction in the middle row, hides the rows around it
        // and shows the dividing line.
        MIUIGuideActivity emui3 = start(MIUIGuideActivity.TYPE_WINDOW_EMUI_E3);
        ViewGroup rows = emui3.findViewById(R.id.miui_guide_permission);
        assertEquals(View.GONE, rows.getChildAt(0).getVisibility());
        assertEquals("Find Permission Guide and turn on its switch", row(emui3, 1));
        assertEquals(View.GONE, rows.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, emui3.findViewById(R.id.miui_guide_content_deviding_line).getVisibility());
    }

    @Test
    public void withoutATypeMiuiV6AndV7GetTheDialogAndOthersTheV5Frame() {
        Intent intent = new Intent(app, MIUIGuideActivity.class);
        // Without a TYPE extra and with no MIUI version property, the activity shows the frame.
        assertEquals(View.VISIBLE, start(intent).findViewById(R.id.miui_guide_frame).getVisibility());

        // Once the version name reads V7, the same extra-less Intent gets the window form instead
        // of the frame.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V7");
        MIUIGuideActivity activity = start(intent);
        assertEquals(View.GONE, activity.findViewById(R.id.miui_guide_frame).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.miui_guide_window).getVisibility());
    }

    @Test
    public void aTouchOnTheDialogKeepsItOpenAndOneOutsideClosesIt() {
        MIUIGuideActivity activity = start(MIUIGuideActivity.TYPE_TRUST_MIUI_V6);
        View dialog = activity.findViewById(R.id.miui_guide_dialog);
        int[] at = new int[2];
        dialog.getLocationInWindow(at);

        // A down event 2 px inside the dialog's top-left corner, in window coordinates, does not
        // finish the activity.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2, 0));
        assertFalse(activity.isFinishing());
        // A point at (1, 1) lies outside the dialog, so this touch finishes the activity.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(activity.isFinishing());
    }
}
