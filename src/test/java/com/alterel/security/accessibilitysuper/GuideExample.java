/*
 * Runs the library the way a host app would, inside Robolectric, and prints the visible texts of
 * three guides and the report rows they logged. The application context is set before anything
 * else, since the library reads it through ApplicationContextInstance.
 */
package com.alterel.security.accessibilitysuper;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.security.accessibilitysuper.common.ApplicationContextInstance;
import com.alterel.security.accessibilitysuper.modle.PermissionGuideModle;
import com.alterel.security.accessibilitysuper.modle.rulebean.PermissionRuleBean;
import com.alterel.security.accessibilitysuper.permissionguide.FloatingActivity;
import com.alterel.security.accessibilitysuper.permissionguide.FloatingData;
import com.alterel.security.accessibilitysuper.permissionguide.FloatingDataController;
import com.alterel.security.accessibilitysuper.permissionguide.PermissionGuideCallback;
import com.alterel.security.accessibilitysuper.report.ReportManager;
import com.alterel.security.accessibilitysuper.report.SDKBaseInfocReportItem;
import com.alterel.security.accessibilitysuper.ui.MIUIGuideActivity;
import com.alterel.security.accessibilitysuper.ui.PermissionGuideWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The start: does an app's part with the library under Robolectric and prints what each guide shows.
 * Run it with: mvn test -Dtest=GuideExample
 */
@RunWith(RobolectricTestRunner.class)
public class GuideExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextInstance.getInstance().setContext(app);
        ReportManager.getInstance().initialize(app, (byte) 1, (byte) 1);

        MIUIGuideActivity.toStart(app, MIUIGuideActivity.TYPE_TRUST_MIUI_V6, true);
        // Robolectric records the start instead of launching it, so the recorded intent is taken
        // and the activity is built from it and brought to resumed.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        MIUIGuideActivity guide = Robolectric.buildActivity(MIUIGuideActivity.class, intent).setup().get();
        print("ROM guide (MIUI V6 trust)", guide.getWindow().getDecorView());

        PermissionRuleBean rule = new PermissionRuleBean(1, Arrays.asList("Find 【Permission Guide】", "Turn on its 【switch】"));
        // Registered under type 0 before the activity is built, since a FLOAT_TYPE extra of 0 is
        // what selects this data.
        FloatingDataController.getInstance().putData(0, new FloatingData(new PermissionGuideCallback(app, rule)));
        intent = new Intent(app, FloatingActivity.class).putExtra(FloatingActivity.FLOAT_TYPE, 0);
        FloatingActivity floating = Robolectric.buildActivity(FloatingActivity.class, intent).setup().get();
        print("Floating guide", floating.getWindow().getDecorView());

        PermissionGuideWindow window = PermissionGuideWindow.getInstance();
        window.setGuideTipsData(new PermissionGuideModle(1, Arrays.<CharSequence>asList("Tap 【Autostart】", "Turn on the switch")));
        window.initBigGuideView();
        window.show();
        window.setCurrentGuideStep(2);
        print("Guide window", window.mBiGuideTipsView);
        print("Step bar", window.mStepGuideView);

        System.out.println("== Report rows");
        // ShadowLog keeps the Log output, so the rows that report() wrote under its tag can be
        // read back here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SDKBaseInfocReportItem.TAG)) {
            System.out.println("  " + item.msg);
        }
        window.hide();
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    /** Prints the text of every visible TextView, buttons and switches included. */
    private static void printTexts(View view) {
        // GONE and INVISIBLE views are skipped together with all their children, so text in hidden
        // branches never prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, depth first, so the lines come out in layout
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
