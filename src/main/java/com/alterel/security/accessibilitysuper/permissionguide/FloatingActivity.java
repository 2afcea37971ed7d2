/*
 * Shows a registered floating guide view inside a transparent activity. It looks up the
 * FloatingData stored for the float_type extra and takes that entry's callback and view. It then
 * places the view at once, or after 900 ms when need_switch is set. The callback hears onCreate,
 * onDestroy and clicks on the placed view.
 */
package com.alterel.security.accessibilitysuper.permissionguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.special.permission.accessibilitysuper.R;

/***
 * 悬浮窗Activity，将点击和生命周期事件转发给回调
 */
public class FloatingActivity extends Activity implements View.OnClickListener{
    public static final String FLOAT_TYPE = "float_type";
    public static final String NEED_SWITCH = "need_switch";
    public View mView;
    public int mType;

    public FloatingCallback mCallBack;

    public boolean mNeedSwitch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessibility_super_transparent_view);
        // initData must run first, since it fills mType, mNeedSwitch, mCallBack and mView for the
        // steps below. When no data is registered it calls finish(), but onCreate still continues,
        // so those steps see null mCallBack and mView.
        initData();
        if (!mNeedSwitch) {
            initView();
        } else {
            switchStack();
        }
        if (mCallBack != null) {
            mCallBack.onCreate();
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing extra gives -1, which is then looked up like any other type.
        mType = intent.getIntExtra(FLOAT_TYPE, -1);
        mNeedSwitch = intent.getBooleanExtra(NEED_SWITCH, false);
        FloatingData floatingData = FloatingDataController.getInstance().getData(mType);
        if (floatingData == null) {
            finish();
        } else {
            mCallBack = floatingData.getCallBack();
            mView = floatingData.getView();
        }

    }


    /**
     * 初始化View
     */
    public final void initView() {
        FrameLayout contentView = (FrameLayout) findViewById(R.id.content_view);
        // Only type 0 places the view, centred at its own size over the transparent layout. With no
        // data registered the activity is finishing and there is no view to place.
        if (mType == 0 && mView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                 ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mView.setOnClickListener(this);
            contentView.addView(mView, layoutParams);

        }
    }

    /**
     * 延迟切换任务栈。
     */
    private void switchStack() {

        Handler handler = new Handler();
        // The Handler binds to the looper of the thread running onCreate and runs
        // InitViewRunnable, which holds this activity, after 900 ms.
        handler.postDelayed(new InitViewRunnable(this), 900);
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 drops the exit animation, so the transparent window goes away at once.
        overridePendingTransition(0, 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCallBack != null) {
            mCallBack.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (mCallBack != null) {
            mCallBack.onClick(v.getId());
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach here only when no view consumed them, so for type 0 a tap outside the
        // guide view closes the activity and is reported as handled.
        if (mType == 0) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }


}
