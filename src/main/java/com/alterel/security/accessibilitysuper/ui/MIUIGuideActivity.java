/*
 * Shows a full-screen guide window whose content depends on an integer guide type carried by the
 * launching intent. toStart puts that type into the intent. onCreate hands off to initUIStyle,
 * which inflates one shared layout through setCenterLayout, setNoGravityLayout, setTrustV6 or
 * showByDialogStyle, reveals the section for that type and fills in its tip texts, several of
 * which include the product name from OneKeyPermissionController. The activity closes on a click
 * of the guide button or on any touch that reaches the activity itself.
 */
package com.alterel.security.accessibilitysuper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterel.security.accessibilitysuper.util.CommonUtils;
import com.alterel.security.accessibilitysuper.util.DimenUtils;
import com.alterel.security.accessibilitysuper.util.rom.PhoneModelUtils;
import com.special.permission.accessibilitysuper.R;

public class MIUIGuideActivity extends Activity implements View.OnClickListener {
    /**
     * Intent extra key that toStart writes and initUIStyle reads; its int value should be one of
     * the TYPE_ constants below.
     */
    public static final String TYPE      = "guide_type";

    /**
     * These values are switch labels in initUIStyle, so each must stay unique; they are not
     * numbered in the order they are declared.
     */
    public static final int TYPE_TRUST_MIUI_V5        = 2;//miui5
    public static final int TYPE_TRUST_MIUI_V6        = 3;//miui v6&v7信任类型
    public static final int TYPE_TRUST_MIUI_V6_BETTER = 4;//miui v6&v7信任类型优化版
    public static final int TYPE_TRUST_ERROR          = 5;

    public static final int TYPE_WINDOW_EMUI_E2       = 6;//华为e2 引导流程
    public static final int TYPE_WINDOW_EMUI_E3       = 7;//华为e3 引导流程
    public static final int TYPE_WINDOW_EMUI_E3_BETTER = 8;//华为e3 引导流程 (优化版)
    public static final int TYPE_WINDOW_EMUI_E4        = 10;//华为e2 e3 e4 弹窗类统一样式
    public static final int TYPE_WINDOW_QIKU_          = 9;
    public static final int TYPE_WINDOW_MIUI_V5        = 0;//miui5
    public static final int TYPE_WINDOW_MIUI_V6        = 1;//miui v6&v7
    public static final int TYPE_WINDOW_MEIZU          = 11;
    public static final int TYPE_WINDOW_OPPO_V3        = 12;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUIStyle();
    }

    /**
     * Builds "number. text" and enlarges and blackens only characters 0–1. For format(3, "Open")
     * the result is "3. Open" and the spans cover "3.".
     */
    public static SpannableString format(int number, String text) {
        SpannableString flag = new SpannableString(number + ". " + text);
        flag.setSpan(new RelativeSizeSpan(1.2f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        flag.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return flag;
    }

    /**
     * Chooses the layout and tip texts from the guide type. Each case first calls a layout method
     * that sets the content view, because every later findViewById depends on that view existing.
     */
    private void initUIStyle() {
        //MIUI V6/V7 默认使用 V6 弹窗引导
        int defaultType = PhoneModelUtils.isSingleMiuiV6or7() ? TYPE_WINDOW_MIUI_V6 : TYPE_WINDOW_MIUI_V5;
        switch(getIntent().getIntExtra(TYPE, defaultType)) {
            case TYPE_WINDOW_EMUI_E2:
                ViewGroup group = setTrustV6();
                // Children 0–2 of the permission group are cast to TextView, so the layout must
                // keep three text views at those positions.
                TextView tip1 = (TextView) group.getChildAt(0);
                TextView tip2 = (TextView) group.getChildAt(1);
                TextView tip3 = (TextView) group.getChildAt(2);
                tip1.setText(getString(R.string.setting_huawei_pecial_guide_tip_one));
                tip2.setText(getString(R.string.setting_huawei_pecial_guide_tip_two));
                tip3.setText(getString(R.string.setting_huawei_pecial_guide_tip_third, OneKeyPermissionController.createInstance(this).getProductName()));
                findViewById(R.id.miui_guide_content_deviding_line).setVisibility(View.VISIBLE);
                break;
            case TYPE_WINDOW_EMUI_E3:
                group = setTrustV6();
                // The EMUI 3 flow hides the first and third tips and leaves only the second, with
                // the product name inserted.
                group.getChildAt(0).setVisibility(View.GONE);
                tip2 = (TextView) group.getChildAt(1);
                tip2.setText(getString(R.string.setting_huawei_emui3_pecial_guide_tip_second, OneKeyPermissionController.createInstance(this).getProductName()));
                group.getChildAt(2).setVisibility(View.GONE);
                findViewById(R.id.miui_guide_content_deviding_line).setVisibility(View.VISIBLE);
                break;
            case TYPE_WINDOW_EMUI_E3_BETTER:
                group = setTrustV6();
                tip1 = (TextView) group.getChildAt(0);
                tip2 = (TextView) group.getChildAt(1);
                tip3 = (TextView) group.getChildAt(2);
                // Hides the first two tips and centres the third, so one centred line stands alone
                // above the dividing line.
                tip1.setVisibility(View.GONE);
                tip2.setVisibility(View.GONE);
                tip3.setText(getString(R.string.miui_open_cmlocker, OneKeyPermissionController.createInstance(this).getProductName()));
                tip3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                findViewById(R.id.miui_guide_content_deviding_line).setVisibility(View.VISIBLE);
                break;
            case TYPE_TRUST_MIUI_V5:
                setNoGravityLayout();
                TextView frame = (TextView) findViewById(R.id.miui_guide_frame);
                frame.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
                // DimenUtils converts dp to pixels. Unlike the window variants below, this top
                // margin does not add the status-bar height.
                params.height = DimenUtils.dp2px(170f);
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_top_miui_permission);
                break;
            case TYPE_TRUST_MIUI_V6:
                group = setTrustV6();
                // Numbers each visible TextView by its child index rather than by how many are
                // visible. The third child always becomes "3. " followed by the product-name text
                // instead of its layout text.
                for(int i = 0; i < group.getChildCount(); ++i) {
                    View child = group.getChildAt(i);
                    if(child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                        TextView content = (TextView) child;
                        String s = content.getText().toString();
                        if(i == 2) {
                            s = getString(R.string.miui_open_cmlocker, OneKeyPermissionController.createInstance(this).getProductName());
                        }
                        content.setText(format(i + 1, s));
                    }
                }
                break;
            case TYPE_TRUST_MIUI_V6_BETTER:
                group = setTrustV6();
                group.getChildAt(0).setVisibility(View.GONE);
                group.getChildAt(1).setVisibility(View.GONE);
                tip1 = (TextView) group.getChildAt(2);
                tip1.setText(getString(R.string.miui_open_cmlocker, OneKeyPermissionController.createInstance(this).getProductName()));
                tip1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                findViewById(R.id.miui_guide_content_deviding_line).setVisibility(View.VISIBLE);
                break;
            case TYPE_WINDOW_MIUI_V5:
                setNoGravityLayout();
                frame = (TextView) findViewById(R.id.miui_guide_frame);
                frame.setVisibility(View.VISIBLE);
                params = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
                params.height = DimenUtils.dp2px(100f);
                // Adds the status-bar height to the dimension so the frame sits the same distance
                // below the status bar.
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_top_miui) + CommonUtils.getStatusBarHeight(this);
                break;
            case TYPE_WINDOW_MIUI_V6:
                showByDialogStyle();
                break;
            case TYPE_TRUST_ERROR:
                group = setTrustV6();
                tip1 = (TextView) group.getChildAt(0);
                // Here the "1" and "2" prefixes are plain strings without format's size and colour
                // spans.
                tip1.setText("1" + getString(R.string.miui_enter_permissions));
                tip2 = (TextView) group.getChildAt(1);
                tip2.setText("2" + getString(R.string.miui_enable_trust_aurorun));
                tip3 = (TextView) group.getChildAt(2);
                // The third tip gets its text but is hidden on the next line, so only two steps
                // show.
                tip3.setText(getString(R.string.miui_open_cmlocker, OneKeyPermissionController.createInstance(this).getProductName()));
                group.getChildAt(2).setVisibility(View.GONE);
                findViewById(R.id.miui_guide_content_deviding_line).setVisibility(View.VISIBLE);
                break;

            case TYPE_WINDOW_QIKU_:
                setNoGravityLayout();
                frame = (TextView) findViewById(R.id.miui_guide_frame);
                frame.setVisibility(View.VISIBLE);
                params = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
                // Same top-aligned frame as the MIUI V5 window, but 120dp tall with its own margin
                // resource.
                params.height = DimenUtils.dp2px(120f);
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_top_qiku) + CommonUtils.getStatusBarHeight(this);
                break;

            case TYPE_WINDOW_EMUI_E4:
            // EMUI 4 and OPPO V3 share the dialog-style layout, then replace the
            // dialog_tip_content text with the notification message.
            case TYPE_WINDOW_OPPO_V3:
                showByDialogStyle();
                TextView title = (TextView) findViewById(R.id.dialog_tip_content);
                title.setText(getString(R.string.emui_display_notifications, OneKeyPermissionController.createInstance(this).getProductName()));
                break;
            case TYPE_WINDOW_MEIZU:
                showByDialogStyle();
                break;
        }

        // Runs after every case, so the button must exist in the inflated layout whichever section
        // was revealed.
        findViewById(R.id.miui_guide_button).setOnClickListener(this);
    }

    /**
     * Inflates the guide layout and stretches the window to the display's full pixel width and
     * height.
     */
    private void setCenterLayout() {
        setContentView(View.inflate(this, R.layout.accessibility_super_activity_miui_guide, null));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Same inflation, but passes the window's own attributes with TOP gravity as layout params so
     * the content is anchored to the top.
     */
    private void setNoGravityLayout() {
        View root = View.inflate(this, R.layout.accessibility_super_activity_miui_guide, null);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        setContentView(root, params);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Centred layout plus the visible dialog and permission list. It returns the list group so
     * callers can edit its three tip children by index.
     */
    private ViewGroup setTrustV6() {
        setCenterLayout();

        View dialog = findViewById(R.id.miui_guide_dialog);
        dialog.setVisibility(View.VISIBLE);
        // Dialog touches go to TrustDialogTouchListener, which holds this activity. The
        // dialog-style variant uses GuideDialogTouchListener instead.
        dialog.setOnTouchListener(new TrustDialogTouchListener(this));

        ViewGroup group = (ViewGroup) findViewById(R.id.miui_guide_permission);
        group.setVisibility(View.VISIBLE);
        return group;
    }

    /* MIUI6管理弹出类型信息页面*/
    private void showByDialogStyle() {
        // Uses the same centred layout as setTrustV6 but reveals the window section and sets its
        // title from the product name.
        setCenterLayout();

        View dialog = findViewById(R.id.miui_guide_dialog);
        dialog.setVisibility(View.VISIBLE);
        dialog.setOnTouchListener(new GuideDialogTouchListener(this));

        findViewById(R.id.miui_guide_window).setVisibility(View.VISIBLE);

        TextView title = (TextView) findViewById(R.id.miui_accessibility_tip_title);
        title.setText(getString(R.string.miui_open_popup_notifcations, OneKeyPermissionController.createInstance(this).getProductName()));
    }

    /**
     * Starts this activity with the given guide type. newTask adds FLAG_ACTIVITY_NEW_TASK, which
     * Android requires when the context is not an Activity.
     */
    public static void toStart(Context context, int typeWindow, boolean newTask) {
        Intent intent = new Intent(context, MIUIGuideActivity.class);
        intent.putExtra(TYPE, typeWindow);
        try {
            if(newTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        this.finish();
    }
}
