package g.d.o.a.j;

import com.alterel.security.accessibilitysuper.ui.MIUIGuideActivity;

/**
 * The trust dialog's touch listener: consumes touches on it, as v does.
 */
public class w extends v {
    public w(MIUIGuideActivity activity) {
        super(activity);
    }
}
