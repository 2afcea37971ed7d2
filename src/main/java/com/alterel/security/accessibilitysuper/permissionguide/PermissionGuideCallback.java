/*
 * Builds the permission guide view that a floating host shows, and runs its animation across the
 * host's lifecycle. getView inflates a layout chosen by rule type and ROM, hands its tip rows,
 * finger and toggles to a FloatGuideTipsAnimHelper, then fills in step texts from
 * PermissionGuideController. onCreate starts the animation and onDestroy clears it.
 */
package com.alterel.security.accessibilitysuper.permissionguide;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.security.accessibilitysuper.controller.PermissionGuideController;
import com.alterel.security.accessibilitysuper.modle.rulebean.PermissionRuleBean;
import com.alterel.security.accessibilitysuper.ui.FloatGuideTipsAnimHelper;
import com.alterel.security.accessibilitysuper.ui.widget.ToggleButton;
import com.alterel.security.accessibilitysuper.ui.widget.ToggleButtonOne;
import com.alterel.security.accessibilitysuper.util.rom.DeviceUtils;
import com.alterel.security.accessibilitysuper.util.rom.PhoneModelUtils;
import com.special.permission.accessibilitysuper.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionGuideCallback implements FloatingCallback{
    public Context mContext;
    public FloatGuideTipsAnimHelper mAnimHelper;
    public PermissionRuleBean mPermissionRuleBean;
    public View mView;

    public PermissionGuideCallback(Context context, PermissionRuleBean ruleBean) {
        mContext = context;
        mPermissionRuleBean = ruleBean;
    }

    @Override
    public void onClick(int viewId) {

    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams(int type) {
        ViewGroup.LayoutParams layoutParams;

        // Type 1 gives centred FrameLayout params at the view's own size; any other type gets
        // WindowManager params, of which only the window type is set.
        if (type == 1) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        } else {
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
            layoutParams = windowParams;
            // From Android O the type is TYPE_APPLICATION_OVERLAY. Below N it is TYPE_SYSTEM_ALERT
            // where isMiuiNew holds and TYPE_TOAST elsewhere. From N up to O it is TYPE_PHONE in
            // both cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if(PhoneModelUtils.isMiuiNew()) {
                windowParams.type = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                windowParams.type = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        return layoutParams;
    }

    @Override
    public View getView() {
        // The order is required because initView creates mView, which the next two steps search by
        // id. Each call builds a fresh view and a fresh helper.
        initView();
        initFloatTipsAnim();
        fillGuideData();
        return mView;
    }

    @Override
    public void onCreate() {
        // mAnimHelper stays null until getView has run, hence the checks here and in onDestroy.
        if (mAnimHelper != null) {
            mAnimHelper.startGuideAnim();
        }
    }

    @Override
    public void onDestroy() {
        if (mAnimHelper != null) {
            mAnimHelper.clear();
        }
    }

    private void initView() {
        // The chosen layout inflates into this RelativeLayout root. Type 3 on devices where
        // isEMUIBySDKGreater26 holds uses the emui26 layout. Both layouts take the app name and
        // icon from DeviceUtils.
        mView = new RelativeLayout(mContext);
        if (mPermissionRuleBean != null && mPermissionRuleBean.getType() == 3
                && PhoneModelUtils.isEMUIBySDKGreater26()) {
            LayoutInflater.from(mContext).inflate(R.layout.accessibility_super_permissin_guide_big_emiui26_view, (ViewGroup) mView);
            ((TextView) mView.findViewById(R.id.product_name)).setText(DeviceUtils.getAppName());
            ((ImageView) mView.findViewById(R.id.product_logo)).setImageBitmap(DeviceUtils.getAppIcon());
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.accessibility_super_permissin_guide_big_view, (ViewGroup) mView);
            ((TextView) mView.findViewById(R.id.product_name)).setText(DeviceUtils.getAppName());
            ((ImageView) mView.findViewById(R.id.product_logo)).setImageBitmap(DeviceUtils.getAppIcon());
        }
    }

    private void initFloatTipsAnim() {
        // The helper is created before the check below, so a layout without guide_tips_items
        // leaves it with no target views.
        mAnimHelper = new FloatGuideTipsAnimHelper(mContext);
        List<View> views = new ArrayList<>();
        ViewGroup guideTipsItems = (ViewGroup) mView.findViewById(R.id.guide_tips_items);
        if (guideTipsItems == null) {
            return;
        }
        View finger = mView.findViewById(R.id.finger);
        // The list holds the tip rows in child order, with the finger view added last.
        for (int i = 0; i < guideTipsItems.getChildCount(); i++) {
            views.add(guideTipsItems.getChildAt(i));
        }
        views.add(finger);
        // This is the same condition as in initView, because only the emui26 layout has the extra
        // row and three toggles. There toggle_view is a ToggleButtonOne; in the other layout it is
        // a ToggleButton. Type 15 adds the locker image as a further target.
        if (mPermissionRuleBean != null && mPermissionRuleBean.getType() == 3
                && PhoneModelUtils.isEMUIBySDKGreater26()) {
            LinearLayout guideTipsItemsOne = (LinearLayout) mView.findViewById(R.id.guide_tips_items_one);
            ToggleButton toggleButtonOne = (ToggleButton) mView.findViewById(R.id.togglebutton_aotustart_one);
            ToggleButton toggleButtonTwo = (ToggleButton) mView.findViewById(R.id.togglebutton_aotustart_tow);
            ToggleButtonOne toggleView = (ToggleButtonOne) mView.findViewById(R.id.toggle_view);
            ToggleButton toggleButtonThree = (ToggleButton) mView.findViewById(R.id.togglebutton_aotustart_three);
            mAnimHelper.setTargetViews(views, finger, toggleView, guideTipsItemsOne, toggleButtonOne, toggleButtonTwo, toggleButtonThree);
        } else {
            ToggleButton togglebutton = (ToggleButton) mView.findViewById(R.id.toggle_view);
            if (mPermissionRuleBean != null && mPermissionRuleBean.getType() == 15) {
                ImageView lockerView = (ImageView) mView.findViewById(R.id.locker_view);
                mAnimHelper.setTargetViews(views, finger, togglebutton, lockerView);
            } else {
                mAnimHelper.setTargetViews(views, finger, togglebutton);
            }
        }
    }

    private void fillGuideData() {
        PermissionGuideController guideController = new PermissionGuideController();
        // A null list leaves the inflated texts untouched. An empty list does the same, since it
        // matches neither branch below.
        int style = guideController.choseGuideViewStyle(mPermissionRuleBean);
        List<CharSequence> result = guideController.fillGuideTips(mContext, style, mPermissionRuleBean);
        if (result == null) {
            return;
        }
        TextView stepTipsTextViewOne = (TextView) mView.findViewById(R.id.oper_step_tips_style_one);
        LinearLayout stepTipsLayoutTwo = (LinearLayout) mView.findViewById(R.id.oper_step_tips_style_two);
        // One step goes into the single text view and the numbered list is hidden; two or more
        // steps do the reverse.
        if (result.size() == 1) {
            stepTipsTextViewOne.setText(Html.fromHtml(setColor(result.get(0).toString())));
            stepTipsTextViewOne.setVisibility(View.VISIBLE);
            stepTipsLayoutTwo.setVisibility(View.GONE);
        } else if (result.size() >= 2) {
            stepTipsTextViewOne.setVisibility(View.GONE);
            stepTipsLayoutTwo.setVisibility(View.VISIBLE);
            //添加布局数目不够，增加布局
            if (stepTipsLayoutTwo.getChildCount() < result.size()){
                for (int k = stepTipsLayoutTwo.getChildCount();k < result.size();k++){
                    LayoutInflater.from(mContext).inflate(R.layout.accessibility_super_guide_tips_item,stepTipsLayoutTwo);
                }
                //多余布局，移除
            }else {
                stepTipsLayoutTwo.removeViews(result.size(),stepTipsLayoutTwo.getChildCount()-result.size());
            }
            int itemCount = stepTipsLayoutTwo.getChildCount();
            // Every row is restyled, not only the new ones. Row i shows i + 1 in white on the
            // badge background and its tip in grey, parsed as HTML after setColor.
            for (int i = 0;i < itemCount;i++){
                RelativeLayout step = (RelativeLayout) stepTipsLayoutTwo.getChildAt(i);
                TextView stepNumber = (TextView) step.findViewById(R.id.step_one_number);
                stepNumber.setText("" + (i + 1));
                stepNumber.setBackgroundResource(R.drawable.accessibility_super_guide_text_bg);
                stepNumber.setTextColor(Color.parseColor("#FFFFFF"));
                TextView stepTips = (TextView) step.findViewById(R.id.oper_step_tips_one);
                stepTips.setTextColor(Color.parseColor("#5A5A5A"));
                stepTips.setText(Html.fromHtml(setColor(result.get(i).toString())));
            }
        }
    }

    /**
     * 修改字符串中特殊字符显示蓝色开关
     */
    private String setColor(String stepText) {
        String leftTag = mContext.getResources().getString(R.string.accessibility_super_blue_left);
        String rightTag = mContext.getResources().getString(R.string.accessibility_super_blue_right);
        // Each 【 and 】 is replaced by the two resource strings. The caller then parses the result
        // with Html.fromHtml.
        return stepText.replace("【", leftTag).replace("】", rightTag);
    }

}
