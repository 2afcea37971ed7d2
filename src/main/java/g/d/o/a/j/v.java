package g.d.o.a.j;

import android.view.MotionEvent;
import android.view.View;

import com.alterel.security.accessibilitysuper.ui.MIUIGuideActivity;

/**
 * Consumes touches on the guide's dialog, so only a touch outside it closes the activity.
 */
public class v implements View.OnTouchListener {
    public MIUIGuideActivity mActivity;

    public v(MIUIGuideActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
