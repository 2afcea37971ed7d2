package g.d.o.a.h;

import com.alterel.security.accessibilitysuper.permissionguide.FloatingActivity;

/**
 * Adds the floating view once the delayed switch has run.
 */
public class a_2 implements Runnable {
    public FloatingActivity mActivity;

    public a_2(FloatingActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        mActivity.initView();
    }
}
