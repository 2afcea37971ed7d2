/*
 * Shows floating overlay windows that guide the user through granting a permission: a large tips
 * panel, a small draggable bubble that reopens it, and a numbered step bar. One shared instance
 * builds the bubble and step bar in its constructor, while the large panel is built only when
 * initBigGuideView runs, so guide data should be set before that call. show() fills the panel from
 * the guide data, highlights the current step, starts the tips animation and arms a 30-second
 * timeout that calls hide(). Tapping the bubble switches back to the panel, and each dismiss
 * button or the timeout hides every window.
 */
package com.alterel.security.accessibilitysuper.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.security.accessibilitysuper.common.ApplicationContextInstance;
import com.alterel.security.accessibilitysuper.modle.PermissionGuideModle;
import com.alterel.security.accessibilitysuper.report.ReportManager;
import com.alterel.security.accessibilitysuper.ui.view.ToastFloatingWindow;
import com.alterel.security.accessibilitysuper.ui.widget.ToggleButton;
import com.alterel.security.accessibilitysuper.ui.widget.ToggleButtonOne;
import com.alterel.security.accessibilitysuper.util.CommonUtils;
import com.alterel.security.accessibilitysuper.util.DimenUtils;
import com.alterel.security.accessibilitysuper.util.rom.DeviceUtils;
import com.alterel.security.accessibilitysuper.util.rom.PhoneModelUtils;
import com.special.permission.accessibilitysuper.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionGuideWindow {

    /**
     * Delay in milliseconds before mTimeOutRunnable hides the windows; show() re-arms it, so the
     * 30 seconds count from the most recent show.
     */
    public static final int TIMEOUT_LIMIT = 30000;

    public Context mContext;
    public ToastFloatingWindow mBigFloatWindow;
    public ToastFloatingWindow mSmallFloatWindow;
    public ToastFloatingWindow mStepFloatWindow;

    public FloatGuideTipsAnimHelper mAnimHelper;

    public LinearLayout mStepGuideView;
    /**
     * One-based number of the highlighted step; updateGuideStepView matches it against child index
     * plus one, so 0 or a value above the cell count highlights nothing.
     */
    public int mCurrentGuideStep = 1;
    /**
     * Number of cells the step bar holds; initStepGuideView creates this many, and
     * setGuideStepCount resizes the bar to it.
     */
    public int mGuideStepCount = 3;

    public RelativeLayout mBiGuideTipsView;
    public RelativeLayout mSmallGugideTipsView;

    public RelativeLayout mBiGuideTipsViewEmiui8;

    public PermissionGuideModle mGuideTipsData;

    public ImageView mDismissBigGuideView;
    public ImageView mDismissSmallGuideView;

    public static volatile PermissionGuideWindow mInstance;

    /**
     * Set by the bubble's touch listener once a move is seen, and read on release to tell a drag
     * from a tap.
     */
    public boolean mIsDraging;

    public boolean isEmiui8Aotustart = false;

    public static final int SHOW_BIG_TIPS = 0;
    public static final int SHOW_SMALL_TIPS = 1;

    public static final int CASE_NUM = 3;

    /**
     * Double-checked locking on the class, with the volatile field, gives one instance built with
     * the application context even when several threads call at once.
     */
    public static PermissionGuideWindow getInstance() {
        if (mInstance == null) {
            synchronized (PermissionGuideWindow.class) {
                if (mInstance == null) {
                    mInstance = new PermissionGuideWindow(ApplicationContextInstance.getInstance().getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * The timeout runnable and the type field get their initial values before this body runs, so
     * init() can already read them.
     */
    public PermissionGuideWindow(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
       // initType must run first, because initSmallGuideView and the step-bar check below both
       // pick layouts and positions from type.
       initType();
        initSmallGuideView();
        // Only type 0 gets a step bar, so mStepFloatWindow stays null otherwise and every
        // step-related call returns early or does nothing.
        if (type == 0) {
            initStepGuideView();
        }

    }

    public int type = 3;
    private void initType() {
        try {
            type = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs initBigGuideView to have inflated mBiGuideTipsView, since both tip views are looked up
     * in it.
     */
    private void fillGuideData() {
        List<CharSequence> tipsText = mGuideTipsData.getTipsText();
        TextView step_one = (TextView) mBiGuideTipsView.findViewById(R.id.oper_step_tips_style_one);
        LinearLayout stepTwo = (LinearLayout) mBiGuideTipsView.findViewById(R.id.oper_step_tips_style_two);

        // A single tip uses the plain text view; two or more use the numbered list; an empty list
        // matches neither branch and leaves both views as they were.
        if (tipsText.size() == 1) {
            step_one.setText(Html.fromHtml(setColor(tipsText.get(0).toString())));
            step_one.setVisibility(View.VISIBLE);
            stepTwo.setVisibility(View.GONE);
        } else if (tipsText.size() >= 2) {

            step_one.setVisibility(View.GONE);
            stepTwo.setVisibility(View.VISIBLE);
            // The list is resized to the tip count, reusing rows left from an earlier show. With 3
            // tips and 1 existing row, two rows are inflated; with 2 tips and 4 rows,
            // removeViews(2, 2) drops the last two.
            if (stepTwo.getChildCount() < tipsText.size()) {
                for (int i = stepTwo.getChildCount(); i < tipsText.size(); i++) {
                    LayoutInflater.from(mContext).inflate(R.layout.accessibility_super_guide_tips_item, stepTwo);
                }
            } else {
                stepTwo.removeViews(tipsText.size(), (stepTwo.getChildCount() - tipsText.size()));
            }

            for (int i = 0; i < stepTwo.getChildCount(); i++) {
                RelativeLayout step = (RelativeLayout) stepTwo.getChildAt(i);
                TextView tv_number = (TextView) step.findViewById(R.id.step_one_number);
                // Row i shows the label i + 1, so the rows read 1, 2, 3 and so on.
                tv_number.setText("" + (i + 1));
                if (type == 0) {
                    tv_number.setBackgroundResource(R.drawable.accessibility_super_guide_text_bg);
                    tv_number.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    tv_number.setBackgroundResource(R.drawable.accessibility_super_guide_text_bg_white);
                    tv_number.setTextColor(Color.parseColor("#333333"));
                }

                TextView step_one_text = (TextView) step.findViewById(R.id.oper_step_tips_one);
                if (type == 0) {
                    step_one_text.setTextColor(Color.parseColor("#5A5A5A"));
                } else {
                    step_one_text.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // setColor swaps the bracket marks for markup from string resources, and
                // Html.fromHtml turns that markup into styled text.
                step_one_text.setText(Html.fromHtml(setColor(tipsText.get(i).toString())));
            }
        }


        // For permission type 15 the animation targets are rebuilt after the rows are filled, so
        // the helper gets the current rows and the locker image.
        if (mGuideTipsData.getPermissionType() == 15) {
            initFloatTipsAnim();
        }
    }


    /**
     * Order matters: the panel is shown and filled before the animation starts on its views, and
     * the bubble is hidden so only one of the two is visible.
     */
    public void show() {
        if (mBigFloatWindow != null) {
            mBigFloatWindow.show();
        }
        // Without guide data the panel keeps whatever text was filled on an earlier call.
        if (mGuideTipsData != null) {
            fillGuideData();
        }
        if (mStepFloatWindow != null ) {
            updateGuideStepView();
        }
        if (mAnimHelper != null) {
            mAnimHelper.startGuideAnim();
        }
        if (mSmallFloatWindow != null) {
            mSmallFloatWindow.hide();
        }


        if (mStepFloatWindow != null ) {
            mStepFloatWindow.show();
        }

        // Removing before posting leaves at most one pending timeout, so repeated show() calls
        // push the deadline back instead of stacking hides.
        if (mTimeOutRunnable != null && mBiGuideTipsView != null) {
            mBiGuideTipsView.removeCallbacks(mTimeOutRunnable);
            mBiGuideTipsView.postDelayed(mTimeOutRunnable, TIMEOUT_LIMIT);
        }

        ReportManager.getInstance().cm_cn_cpyy_permission_sdk_pageinfo((byte) 19);
    }

    /**
     * Safe to call when windows were never created; each is null-checked, and the animation is
     * cleared so it does not keep running on a hidden view.
     */
    public void hide() {
        if (mBigFloatWindow != null) {
            mBigFloatWindow.hide();
        }
        if (mAnimHelper != null) {
            mAnimHelper.clear();
        }
        if (mSmallFloatWindow != null) {
            mSmallFloatWindow.hide();
        }
        if (mStepFloatWindow != null) {
            mStepFloatWindow.hide();
        }


        if (mTimeOutRunnable != null && mBiGuideTipsView != null) {
            // removeCallbacks drops the pending post of this runnable; show() keeps at most one.
            mBiGuideTipsView.removeCallbacks(mTimeOutRunnable);
        }
    }

    /**
     * Posted by show() on the panel view and run on its thread after TIMEOUT_LIMIT milliseconds,
     * closing every window.
     */
    public Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Shows only the step bar, without touching the panel, the bubble or the timeout.
     */
    public void showGuideStepWindow() {

        if (mStepFloatWindow != null ) {
            mStepFloatWindow.show();
        }
    }

    /**
     * 设置当前未操作到第几步
     */
    public void setCurrentGuideStep(int step) {
        // With no step bar the new step is not stored, so a later show() still highlights the old
        // value.
        if (mStepFloatWindow == null) {
            return;
        }
        mCurrentGuideStep = step;
        updateGuideStepView();
    }

    private void updateGuideStepView() {
        // Each child is assumed to be a TextView, which holds because initStepGuideView and
        // changeGuideStepViewCnt add only TextViews.
        for (int i = 0; i < mStepGuideView.getChildCount(); i++) {
            TextView step = (TextView) mStepGuideView.getChildAt(i);
            if ((i + 1) == mCurrentGuideStep) {
                step.setBackgroundResource(R.drawable.accessibility_super_guide_text_bg);
                step.setTextColor(mContext.getResources().getColor(R.color.new_style_white_FFFFFFFF));
            } else {
                // Resource id 0 clears the highlight background a cell may have kept from an
                // earlier step.
                step.setBackgroundResource(0);
                step.setTextColor(mContext.getResources().getColor(R.color.step_text_color));
            }
        }
    }

    /**
     * 设置要分几步引导
     */
    public void setGuideStepCount(int count) {
        // The count is stored even when the bar does not exist, but then no cells change.
        mGuideStepCount = count;
        if (mStepGuideView != null) {
            changeGuideStepViewCnt();
        }

    }

    private void changeGuideStepViewCnt() {
        //扩展tab数量
        if (mStepGuideView.getChildCount() < mGuideStepCount) {
            // Cells are appended from the current count up, labelled with their one-based
            // position. Going from 3 to 5 adds cells "4" and "5", each 34 dp square.
            int cnt = mStepGuideView.getChildCount();
            for (int i = cnt; i < mGuideStepCount; i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        DimenUtils.dp2px(34), DimenUtils.dp2px(34));
                TextView step = new TextView(mContext);
                mStepGuideView.addView(step,lp);
                step.setText((i + 1) + "");
                step.setTextColor(mContext.getResources().getColor(R.color.step_text_color));
                step.setTextSize(14);
                step.setGravity(Gravity.CENTER);

            }
        } else {
            // Shrinking removes trailing cells; from 5 to 2 this is removeViews(2, 3). When the
            // counts are equal it removes zero views.
            mStepGuideView.removeViews(mGuideStepCount, (mStepGuideView.getChildCount() - mGuideStepCount));
        }

    }

    public void setGuideTipsData(PermissionGuideModle guideTipsData) {
        this.mGuideTipsData = guideTipsData;
    }

    public void initBigGuideView() {
        // The container is reused across calls, but a new floating window wraps it each time.
        if (mBiGuideTipsView == null) {
            mBiGuideTipsView = new RelativeLayout(mContext);
        }
        mBigFloatWindow = new ToastFloatingWindow(mContext, mBiGuideTipsView);
        mBigFloatWindow.setDuration(0);
        // Not focusable, so the overlay does not take key focus from the screen underneath;
        // keep-screen-on stops the display sleeping while the guide is up.
        mBigFloatWindow.setWindowLayoutParamsFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        mBiGuideTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the panel calls DeviceUtils.startAppSetting and hides the
                // guide only when it returns 1.
                if (DeviceUtils.startAppSetting() == 1) {
                    hide();
                }
            }
        });


        // Cleared before inflating so a repeated call does not stack a second layout inside the
        // container.
        mBiGuideTipsView.removeAllViews();



        // Permission type 3 on devices where PhoneModelUtils.isEMUIBySDKGreater26 is true gets its
        // own layout and animation setup, which is why setGuideTipsData should come before this
        // call.
        if (mGuideTipsData != null && mGuideTipsData.getPermissionType() == 3 && PhoneModelUtils.isEMUIBySDKGreater26()) {
            int height = CommonUtils.getBottomStatusHeight(mContext);
            // Anchored to the bottom and raised by the height CommonUtils.getBottomStatusHeight
            // reports.
            mBigFloatWindow.setGravity(Gravity.BOTTOM, 0, height);
            mBigFloatWindow.setWindowSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LayoutInflater.from(mContext).inflate(R.layout.accessibility_super_permissin_guide_big_emiui26_view, mBiGuideTipsView);
            TextView productName = (TextView) mBiGuideTipsView.findViewById(R.id.product_name);
            productName.setText(DeviceUtils.getAppName());
            ImageView iconView = (ImageView) mBiGuideTipsView.findViewById(R.id.product_logo);
            iconView.setImageBitmap(DeviceUtils.getAppIcon());
            initFloatTipsAnim();
            isEmiui8Aotustart = true;
            //初始化关闭引导按钮
            mDismissBigGuideView = (ImageView) mBiGuideTipsView.findViewById(R.id.dismiss_oper_tips);
            mDismissBigGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            // Returns early because the dismiss button has already been wired for this layout
            // above.
            return;

        }

        // Types 0 and 2 anchor the panel at the bottom and type 1 at the top; only type 0 builds
        // the tips animation here.
        if (type == 0) {
            int height = CommonUtils.getBottomStatusHeight(mContext);
            mBigFloatWindow.setGravity(Gravity.BOTTOM, 0, height);
            mBigFloatWindow.setWindowSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LayoutInflater.from(mContext).inflate(R.layout.accessibility_super_permissin_guide_big_view, mBiGuideTipsView);
            TextView productName = (TextView) mBiGuideTipsView.findViewById(R.id.product_name);
            productName.setText(DeviceUtils.getAppName());
            ImageView iconView = (ImageView) mBiGuideTipsView.findViewById(R.id.product_logo);
            iconView.setImageBitmap(DeviceUtils.getAppIcon());
            initFloatTipsAnim();
        } else if (type == 1) {
            int height = CommonUtils.getStatusBarHeight(mContext);
            // Placed below the status bar, with 20 used as the offset when the reported height is
            // 0.
            mBigFloatWindow.setGravity(Gravity.TOP, 0, height == 0 ? 20:height);
            mBigFloatWindow.setWindowSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LayoutInflater.from(mContext).inflate(R.layout.accessibility_super_permissin_guide_big_view_2, mBiGuideTipsView);
        } else if(type==2) {
            int height = CommonUtils.getBottomStatusHeight(mContext);
            mBigFloatWindow.setGravity(Gravity.BOTTOM, 0, height);
            mBigFloatWindow.setWindowSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LayoutInflater.from(mContext).inflate(R.layout.accessibility_super_permissin_guide_big_view_3, mBiGuideTipsView);
        }

        //初始化关闭引导按钮
        mDismissBigGuideView = (ImageView) mBiGuideTipsView.findViewById(R.id.dismiss_oper_tips);
        mDismissBigGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }



    private void initFloatTipsAnim() {
        //添加动画
        if (mAnimHelper == null) {
            // The helper is created once and reused, so later calls only replace its target views.
            mAnimHelper = new FloatGuideTipsAnimHelper(mContext);
        }

        List<View> contentViews = new ArrayList<View>();
        ViewGroup guide_tips_items = (ViewGroup) mBiGuideTipsView.findViewById(R.id.guide_tips_items);
        // Layouts without a guide_tips_items container leave the helper's earlier targets
        // untouched.
        if (guide_tips_items == null) {
            return;
        }
        View fingerView = mBiGuideTipsView.findViewById(R.id.finger);
        for (int i = 0; i < guide_tips_items.getChildCount(); i++) {
            contentViews.add(guide_tips_items.getChildAt(i));
        }
        // The finger view always goes last in the list, after every tip row.
        contentViews.add(fingerView);
        // Same condition as the special layout in initBigGuideView, whose layout provides the
        // extra toggle views looked up here.
        if (mGuideTipsData != null &&
                ((mGuideTipsData.getPermissionType() == 3) &&
                        PhoneModelUtils.isEMUIBySDKGreater26())) {
            LinearLayout emiui_step = (LinearLayout) mBiGuideTipsView.findViewById(R.id.guide_tips_items_one);
            ToggleButton togglebutton_aotustart_one = (ToggleButton) mBiGuideTipsView.findViewById(R.id.togglebutton_aotustart_one);

            ToggleButtonOne toggle_view = (ToggleButtonOne) mBiGuideTipsView.findViewById(R.id.toggle_view);
            ToggleButton togglebutton_aotustart_tow = (ToggleButton) mBiGuideTipsView.findViewById(R.id.togglebutton_aotustart_tow);
            ToggleButton togglebutton_aotustart_three = (ToggleButton) mBiGuideTipsView.findViewById(R.id.togglebutton_aotustart_three);

            mAnimHelper.setTargetViews(contentViews, fingerView, toggle_view, emiui_step, togglebutton_aotustart_one, togglebutton_aotustart_tow, togglebutton_aotustart_three);

        } else {
            ToggleButton toggleButton = (ToggleButton) mBiGuideTipsView.findViewById(R.id.toggle_view);
            // Permission type 15 adds the locker image as a further target; other types pass only
            // the rows, finger and toggle.
            if (mGuideTipsData != null && ((mGuideTipsData.getPermissionType() == 15))) {
                ImageView image = (ImageView) mBiGuideTipsView.findViewById(R.id.locker_view);
                mAnimHelper.setTargetViews(contentViews, fingerView, toggleButton, image);
            } else {
                mAnimHelper.setTargetViews(contentViews, fingerView, toggleButton);
            }

        }

    }


    private void initStepGuideView() {
        // Built once; its cells are added below from mGuideStepCount, 3 by default.
        if (mStepGuideView == null) {
            mStepGuideView = new LinearLayout(mContext);
            mStepGuideView.setOrientation(LinearLayout.HORIZONTAL);

            mStepGuideView.setPadding(DimenUtils.dp2px(5), 0, DimenUtils.dp2px(5), 0);
            mStepGuideView.setGravity(Gravity.CENTER_VERTICAL);
            mStepGuideView.setBackgroundResource(R.drawable.accessibility_super_step_guide_bg);


        }
        mStepFloatWindow = new ToastFloatingWindow(mContext, mStepGuideView);
        mStepFloatWindow.setDuration(0);
        int height = CommonUtils.getStatusBarHeight(mContext);
        // The bar sits at the top below the status bar, with the same fallback of 20 when the
        // height reads 0.
        mStepFloatWindow.setGravity(Gravity.TOP, 0, height == 0 ? 20 : height);
        mStepFloatWindow.setWindowSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //设置引导总步骤
        for (int i = 0; i < mGuideStepCount; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DimenUtils.dp2px(34), DimenUtils.dp2px(34));
            TextView step = new TextView(mContext);
            mStepGuideView.addView(step,lp);
            step.setText((i + 1) + "");
            step.setTextColor(mContext.getResources().getColor(R.color.step_text_color));
            step.setTextSize(14);
            step.setGravity(Gravity.CENTER);
        }
    }

    private void initSmallGuideView() {
        if (mSmallGugideTipsView == null) {
            mSmallGugideTipsView = new RelativeLayout(mContext);
        }
        mSmallFloatWindow = new ToastFloatingWindow(mContext, mSmallGugideTipsView);
        mSmallFloatWindow.setDuration(0);
        // Same flags as the big panel: it keeps the screen on and does not take key focus.
        mSmallFloatWindow.setWindowLayoutParamsFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        mSmallFloatWindow.setWindowSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // With bottom gravity the offset is measured from the bottom edge, so height - 250 puts
        // the bubble about 250 pixels below the top for type 1, and 250 pixels above the bottom
        // otherwise.
        if(type == 1){
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();
            mSmallFloatWindow.setGravity(Gravity.RIGHT | Gravity.BOTTOM, 0, height - 250);
        } else{
            mSmallFloatWindow.setGravity(Gravity.RIGHT | Gravity.BOTTOM, 0, 250);
        }


        if (type == 0) {
            LayoutInflater.from(mContext).inflate(R.layout.accessibility_super_permissin_guide_small_view, mSmallGugideTipsView);
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.accessibility_super_permissin_guide_small_view_2, mSmallGugideTipsView);
        }

        // A tap on the bubble opens the big panel through switchGuideTipsView, which builds the
        // panel first if needed.
        mSmallGugideTipsView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchGuideTipsView(SHOW_BIG_TIPS);
                    }
                }

        );

        //初始化关闭引导按钮
        mDismissSmallGuideView = (ImageView) mSmallGugideTipsView.findViewById(R.id.dismiss_small_guide_tips);
        mDismissSmallGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // When PhoneModelUtils.isMiuiV8 is true no touch listener is set, so the bubble cannot be
        // dragged and only reacts to taps.
        if (!PhoneModelUtils.isMiuiV8()) {
            mSmallGugideTipsView.setOnTouchListener(new View.OnTouchListener() {
                private float currentX = 0;
                private float currentY = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The down position is kept for the whole gesture, so each move offset
                            // is measured from where the finger first landed, not from the
                            // previous move.
                            currentX = event.getRawX();
                            currentY = event.getRawY();

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The offset is the down point minus the current point. Moving the
                            // finger 30 pixels right and 10 down gives (-30, -10).
                            float offsetX = currentX - event.getRawX();
                            float offsetY = currentY - event.getRawY();
                            // The first move with a non-zero whole-pixel offset only sets the drag
                            // flag; the window moves from the next move on.
                            if ((int) offsetX != 0 || (int) offsetY != 0) {
                                if (mIsDraging) {
                                    mSmallFloatWindow.updateWindowOffset((int) offsetX, (int) offsetY);
                                }
                                mIsDraging = true;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // The release of a drag is consumed, so it does not count as a tap.
                            if (mIsDraging) {
                                mIsDraging = false;
                                v.setPressed(false);
                                return true;
                            }
                            break;
                        default:
                            break;
                    }

                    // Returning false lets the view's own click handling still get the other events,
                    // so a tap switches to the big tips.
                    return false;
                }
            });
        }


    }


    /**
     * 显示要哪个样式的引导提示
     *
     * @param type 0 to display big tipes  while 1 to show small type
     */
    public final void switchGuideTipsView(int type) {

        // The parameter shadows the type field, so this choice does not depend on the layout
        // style. Only SHOW_SMALL_TIPS picks the bubble; any other value shows the big panel.
        if (type == SHOW_SMALL_TIPS) {
            if (mSmallGugideTipsView == null) {
                initSmallGuideView();
            }
            mSmallFloatWindow.show();
            // Needs the big window and panel view to exist, because mBigFloatWindow is hidden and
            // mBiGuideTipsView is used to post the report.
            mBigFloatWindow.hide();
            // The bubble report runs from the panel's message queue 5 ms later, after the page
            // report sent just below.
            mBiGuideTipsView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReportManager.getInstance().cm_cn_cpyy_permission_sdk_toastbubble((byte) 4);
                }
            }, 5);
            ReportManager.getInstance().cm_cn_cpyy_permission_sdk_pageinfo((byte) 21);
        } else {
            // Builds the panel when it is missing, which makes a tap on the bubble enough to
            // create it.
            if (mBiGuideTipsView == null) {
                initBigGuideView();
            }
            mBigFloatWindow.show();
            mSmallFloatWindow.hide();
            // Restarts the tips animation, which hide() stopped, when the panel comes back.
            if (mAnimHelper != null) {
                mAnimHelper.startGuideAnim();
            }
            ReportManager.getInstance().cm_cn_cpyy_permission_sdk_pageinfo((byte) 19);


        }
    }

    /**
     * Replaces every 【 and 】 with markup from string resources: blue markers for type 0, yellow
     * for any other type. Text without these marks comes back unchanged.
     */
    private String setColor(String str) {
        if (type == 0) {
            str = str.replace("【", mContext.getResources().getString(R.string.accessibility_super_blue_left));
            str = str.replace("】", mContext.getResources().getString(R.string.accessibility_super_blue_right));
        } else {
            str = str.replace("【", mContext.getResources().getString(R.string.accessibility_super_yellow_left));
            str = str.replace("】", mContext.getResources().getString(R.string.accessibility_super_yellow_right));
        }
        return str;
    }
}
