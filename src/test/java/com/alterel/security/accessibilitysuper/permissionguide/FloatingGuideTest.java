/*
 * Robolectric tests of FloatingActivity driven by PermissionGuideCallback: each test registers
 * data under type 0, starts the activity through start(), and checks the shown view, its timing,
 * touches and the animation's effect on the toggles. setUp resets the shared registry because
 * FloatingDataController's static instance would otherwise carry one test's data into the next.
 */
package com.alterel.security.accessibilitysuper.permissionguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.security.accessibilitysuper.common.ApplicationContextInstance;
import com.alterel.security.accessibilitysuper.modle.rulebean.PermissionRuleBean;
import com.alterel.security.accessibilitysuper.ui.widget.ToggleButton;
import com.alterel.security.accessibilitysuper.ui.widget.ToggleButtonOne;
import com.special.permission.accessibilitysuper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingGuideTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ApplicationContextInstance.getInstance().setContext(context);
        // A null instance makes the next getInstance build an empty registry.
        FloatingDataController.sInstance = null;
    }

    private static PermissionRuleBean rule(int type, String... tips) {
        return new PermissionRuleBean(type, Arrays.asList(tips));
    }

    private PermissionGuideCallback register(PermissionGuideCallback callback) {
        // Always type 0, matching the FLOAT_TYPE extra that start() sends.
        FloatingDataController.getInstance().putData(0, new FloatingData(callback));
        return callback;
    }

    private ActivityController<FloatingActivity> start(boolean needSwitch) {
        Intent intent = new Intent(context, FloatingActivity.class)
                .putExtra(FloatingActivity.FLOAT_TYPE, 0).putExtra(FloatingActivity.NEED_SWITCH, needSwitch);
        // setup() takes the activity through create, start and resume before returning.
        return Robolectric.buildActivity(FloatingActivity.class, intent).setup();
    }

    private static void idle(long ms) {
        // Runs the main-looper work that falls due within ms from now, which is how posted delays
        // are reached.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and the position matter
        // to these tests.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void floatsTheGuideForARuleWithNumberedTipsAndItsAnimation() {
        PermissionGuideCallback callback = register(new PermissionGuideCallback(context,
                rule(1, "Open 【Autostart】", "Turn on the switch")));
        ActivityController<FloatingActivity> controller = start(false);

        FrameLayout content = controller.get().findViewById(R.id.content_view);
        // The callback's view is the first child of the content frame, so the activity adds it
        // without wrapping it.
        assertSame(callback.mView, content.getChildAt(0));
        assertEquals("Permission Guide", ((TextView) callback.mView.findViewById(R.id.product_name)).getText().toString());
        assertEquals(View.GONE, callback.mView.findViewById(R.id.oper_step_tips_style_one).getVisibility());
        LinearLayout rows = callback.mView.findViewById(R.id.oper_step_tips_style_two);
        // Two tips choose numbered rows, one row a tip, numbered from 1; the 【 and 】 marks are
        // gone from the text.
        assertEquals(2, rows.getChildCount());
        assertEquals("2", ((TextView) rows.getChildAt(1).findViewById(R.id.step_one_number)).getText().toString());
        assertEquals("Open Autostart", ((TextView) rows.getChildAt(0).findViewById(R.id.oper_step_tips_one)).getText().toString());

        // Robolectric runs the animation's frames while it idles, up to the pause between rounds.
        ToggleButton toggle = callback.mView.findViewById(R.id.toggle_view);
        assertTrue(toggle.isChecked());
        // Destroying the activity must stop the animation and set the toggle back off, as clear()
        // does.
        controller.destroy();
        assertFalse(toggle.isChecked());
    }

    @Test
    public void oneTipShowsOnOneLineWithItsMarkedWordsColoured() {
        View view = new PermissionGuideCallback(context, rule(1, "Turn on 【Autostart】")).getView();

        TextView line = view.findViewById(R.id.oper_step_tips_style_one);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.oper_step_tips_style_two).getVisibility());
        Spanned text = (Spanned) line.getText();
        // The marks are removed, and the one colour span starts where the marked word starts:
        // "Turn on " is 8 characters long.
        assertEquals("Turn on Autostart", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(8, text.getSpanStart(spans[0]));
    }

    @Test
    public void aClickOnTheGuideReachesTheCallbackAndOnlyATouchOutsideClosesType0() {
        final List<Integer> clicks = new ArrayList<>();
        register(new PermissionGuideCallback(context, rule(1, "tip")) {
            @Override
            public void onClick(int viewId) {
                clicks.add(viewId);
            }
        });
        FloatingActivity activity = start(false).get();
        View root = activity.getWindow().getDecorView();
        // The centre of the window is taken to be on the guide view, and (1, 1) to be outside it.
        float x = root.getWidth() / 2f;
        float y = root.getHeight() / 2f;

        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        // The click is posted after ACTION_UP, so the looper must run before it reaches the
        // callback.
        idle(100);
        assertEquals(1, clicks.size());
        assertFalse(activity.isFinishing());

        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        // Finishing comes on ACTION_DOWN alone, with no ACTION_UP needed.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void needSwitchAddsTheViewOnly900msLater() {
        // Frames, and the clock with them, move only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        PermissionGuideCallback callback = register(new PermissionGuideCallback(context, rule(1, "tip")));
        FrameLayout content = start(true).get().findViewById(R.id.content_view);

        // 899 ms shows nothing and one more ms adds the view, pinning the delay at exactly 900 ms.
        idle(899);
        assertEquals(0, content.getChildCount());
        idle(1);
        assertSame(callback.mView, content.getChildAt(0));
    }

    @Test
    public void aStartWithoutDataForItsTypeFinishes() {
        register(new PermissionGuideCallback(context, rule(1, "tip")));
        Intent intent = new Intent(context, FloatingActivity.class);

        // With no FLOAT_TYPE extra the activity finishes even though type 0 has data.
        assertTrue(Robolectric.buildActivity(FloatingActivity.class, intent).setup().get().isFinishing());

        // Type 0 with no data (e.g. after a process restart) finishes too, at once or after the switch.
        FloatingDataController.sInstance = null;
        assertTrue(start(false).get().isFinishing());
        assertTrue(start(true).get().isFinishing());
        // Running past the 900 ms switch lets its delayed work run after finishing, so a failure
        // there would surface in this test.
        idle(900);
    }

    @Test
    public void emui8AutostartRuleGetsItsOwnLayoutAndTurnsItsThreeTogglesOn() {
        // With this property set and the runner's SDK at O or later, isEMUIBySDKGreater26 holds,
        // and a type 3 rule gets the EMUI 8 layout.
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_8.0.0");
        PermissionGuideCallback callback = new PermissionGuideCallback(context, rule(3, "tip"));
        View view = callback.getView();
        ViewGroup items = view.findViewById(R.id.guide_tips_items_one);
        assertTrue(view.findViewById(R.id.toggle_view) instanceof ToggleButtonOne);

        callback.onCreate();
        // The animation runs on the frames idled here: the EMUI items show and all four toggles
        // end checked.
        idle(0);
        assertEquals(View.VISIBLE, items.getVisibility());
        for (int id : new int[]{R.id.toggle_view, R.id.togglebutton_aotustart_one,
                R.id.togglebutton_aotustart_tow, R.id.togglebutton_aotustart_three}) {
            assertTrue(((ToggleButton) view.findViewById(id)).isChecked());
        }
        callback.onDestroy();
        // onDestroy puts the items back to INVISIBLE and the toggles off, the reset that clear()
        // performs.
        assertEquals(View.INVISIBLE, items.getVisibility());
        assertFalse(((ToggleButton) view.findViewById(R.id.togglebutton_aotustart_three)).isChecked());
    }

    @Test
    public void layoutParamsAreCentredForType1AndAnOverlayWindowOtherwise() {
        PermissionGuideCallback callback = new PermissionGuideCallback(context, rule(1, "tip"));

        // Type 1 gives FrameLayout params centred in the activity; type 0 gives window params of
        // the overlay type, so the runner's SDK is O or later.
        assertEquals(android.view.Gravity.CENTER, ((FrameLayout.LayoutParams) callback.getLayoutParams(1)).gravity);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) callback.getLayoutParams(0)).type);
    }
}
