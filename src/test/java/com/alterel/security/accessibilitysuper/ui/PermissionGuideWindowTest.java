/*
 * Checks PermissionGuideWindow, a singleton that adds guide views through the WindowManager: a big
 * tips view with a step bar under it, and a small bubble that can stand in for the big tips. Each
 * test first fills the window with a PermissionGuideModle, then builds the big view and shows it.
 * It reads the attached views back from Robolectric's window manager shadow and the report rows
 * from ShadowLog. setUp resets both the window and ReportManager singletons, and the report rows
 * show source=1 and scene=2 from its initialize call. The tests cover switching between the big
 * and small views, the dismiss buttons, the timeout, opening app settings, resizing the step bar,
 * and dragging the bubble.
 */
package com.alterel.security.accessibilitysuper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.security.accessibilitysuper.common.ApplicationContextInstance;
import com.alterel.security.accessibilitysuper.modle.PermissionGuideModle;
import com.alterel.security.accessibilitysuper.report.ReportManager;
import com.alterel.security.accessibilitysuper.report.SDKBaseInfocReportItem;
import com.special.permission.accessibilitysuper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideWindowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PermissionGuideWindow window;

    @Before
    public void setUp() {
        // The window reads its context from ApplicationContextInstance, so this must be set before
        // getInstance builds it.
        ApplicationContextInstance.getInstance().setContext(app);
        ReportManager.sInstance = null;
        ReportManager.getInstance().initialize(app, (byte) 1, (byte) 2);
        // Clearing the field makes getInstance build a new window, so views and state from a
        // previous test are not reused.
        PermissionGuideWindow.mInstance = null;
        window = PermissionGuideWindow.getInstance();
    }

    private void show(CharSequence... tips) {
        // Tips are set before initBigGuideView, which builds the rows from them, and show is
        // called last.
        window.setGuideTipsData(new PermissionGuideModle(1, Arrays.asList(tips)));
        window.initBigGuideView();
        window.show();
        // Runs work that show posted to the main looper, so the views are attached before the test
        // looks at them.
        ShadowLooper.idleMainLooper();
    }

    private List<View> windows() {
        ShadowWindowManagerImpl manager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Lists the views added to the window manager and not yet removed, in the order they were
        // added.
        return manager.getViews();
    }

    private List<String> reports() {
        List<String> rows = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SDKBaseInfocReportItem.TAG)) {
            rows.add(item.msg);
        }
        return rows;
    }

    /** A touch at the given screen point; the finger stays on the view's corner, as a dragged window follows it. */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Moves the view-relative position to (1, 1), while the raw screen position given to
        // obtain stays x, y.
        event.setLocation(1, 1);
        view.dispatchTouchEvent(event);
    }

    @Test
    public void showsTheBigTipsAndTheStepBarWithTheCurrentStep() {
        // The bracket marks in a tip are dropped from the shown text, so "Open 【Settings】" reads
        // "Open Settings".
        show("Open 【Settings】", "Turn on the switch");
        // Step numbers start at 1, so step 2 highlights the tab at index 1 in white and leaves the
        // others in the plain color.
        window.setCurrentGuideStep(2);

        assertEquals(Arrays.asList(window.mBiGuideTipsView, window.mStepGuideView), windows());
        LinearLayout rows = window.mBiGuideTipsView.findViewById(R.id.oper_step_tips_style_two);
        assertEquals(2, rows.getChildCount());
        assertEquals("Open Settings", ((TextView) rows.getChildAt(0).findViewById(R.id.oper_step_tips_one)).getText().toString());
        int white = app.getColor(R.color.new_style_white_FFFFFFFF);
        int plain = app.getColor(R.color.step_text_color);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1 ? white : plain, ((TextView) window.mStepGuideView.getChildAt(i)).getCurrentTextColor());
        }
        // Showing the big view writes a pageinfo row with act=19 as the first report.
        assertTrue(reports().get(0).startsWith("cm_cn_cpyy_permission_sdk_pageinfo source=1 scene=2 act=19 "));
    }

    @Test
    public void switchesToTheSmallBubbleAndATapOnItBringsTheBigTipsBack() {
        show("a", "b");
        window.switchGuideTipsView(PermissionGuideWindow.SHOW_SMALL_TIPS);
        // The switch needs the looper to run 10 ms of delayed work before the bubble replaces the
        // big view.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertTrue(windows().contains(window.mSmallGugideTipsView));
        assertTrue(!windows().contains(window.mBiGuideTipsView));
        // The third report row is the toastbubble row with act=4, written when the bubble appears.
        assertTrue(reports().get(2).startsWith("cm_cn_cpyy_permission_sdk_toastbubble source=1 scene=2 act=4 "));

        window.mSmallGugideTipsView.performClick();
        assertTrue(windows().contains(window.mBiGuideTipsView));
        assertTrue(!windows().contains(window.mSmallGugideTipsView));
    }

    @Test
    public void dismissButtonsHideAndTheTimeoutHidesEveryWindow() {
        show("a", "b");
        // Dismissing the big view removes the step bar as well, leaving no windows.
        window.mDismissBigGuideView.performClick();
        assertEquals(0, windows().size());

        show("a", "b");
        window.switchGuideTipsView(PermissionGuideWindow.SHOW_SMALL_TIPS);
        window.mDismissSmallGuideView.performClick();
        assertEquals(0, windows().size());

        // The animation's frames would move the clock on by themselves.
        ShadowChoreographer.setPaused(true);
        show("a", "b");
        // One millisecond before TIMEOUT_LIMIT both windows are still up, and reaching the limit
        // removes both.
        ShadowLooper.idleMainLooper(PermissionGuideWindow.TIMEOUT_LIMIT - 1, TimeUnit.MILLISECONDS);
        assertEquals(2, windows().size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(0, windows().size());
    }

    @Test
    public void aTapOnTheBigTipsOpensTheAppSettingsPage() {
        show("a", "b");
        // A tap on the big tips opens this app's details page in Settings and removes every guide
        // window.
        window.mBiGuideTipsView.performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getDataString());
        assertEquals(0, windows().size());
    }

    @Test
    public void stepCountGrowsAndTrimsTheTabs() {
        // Growing the bar to 5 adds tabs numbered 1 to 5, and setting 2 trims the extra tabs away.
        window.setGuideStepCount(5);
        assertEquals("5", ((TextView) window.mStepGuideView.getChildAt(4)).getText().toString());
        window.setGuideStepCount(2);
        assertEquals(2, window.mStepGuideView.getChildCount());
    }

    @Test
    public void draggingTheSmallBubbleMovesItsWindow() {
        show("a", "b");
        window.switchGuideTipsView(PermissionGuideWindow.SHOW_SMALL_TIPS);
        View bubble = window.mSmallGugideTipsView;
        // The net movement from the down point is 20 px left and 30 px up, which the assertions
        // expect as x of 20 and y of 250 plus 30.
        touch(bubble, MotionEvent.ACTION_DOWN, 100, 100);
        touch(bubble, MotionEvent.ACTION_MOVE, 95, 95);
        touch(bubble, MotionEvent.ACTION_MOVE, 80, 70);

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        assertEquals(20, params.x);
        assertEquals(250 + 30, params.y);

        // Letting go ends the drag and keeps the bubble; a tap still brings the big tips back.
        touch(bubble, MotionEvent.ACTION_UP, 80, 70);
        ShadowLooper.idleMainLooper();
        assertTrue(windows().contains(bubble));
        // A down and up at the same point, with no move between them, counts as a tap, not a drag.
        touch(bubble, MotionEvent.ACTION_DOWN, 80, 70);
        touch(bubble, MotionEvent.ACTION_UP, 80, 70);
        ShadowLooper.idleMainLooper();
        assertTrue(windows().contains(window.mBiGuideTipsView));
    }

    @Test
    public void oneTipShowsOnOneLine() {
        // A single tip uses the one-line style_one text and hides the style_two rows.
        show("Turn on 【Autostart】");

        TextView line = window.mBiGuideTipsView.findViewById(R.id.oper_step_tips_style_one);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals("Turn on Autostart", line.getText().toString());
        assertEquals(View.GONE, window.mBiGuideTipsView.findViewById(R.id.oper_step_tips_style_two).getVisibility());
    }
}
