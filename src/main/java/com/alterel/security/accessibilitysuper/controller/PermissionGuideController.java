/*
 * Picks the tip layout from the number of tips and shapes the tip list to match it, so a caller
 * passes the style from choseGuideViewStyle on to fillGuideTips.
 */
package com.alterel.security.accessibilitysuper.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.security.accessibilitysuper.modle.rulebean.PermissionRuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses how a rule's guide tips are shown and gives them in that form.
 */
public class PermissionGuideController {
    /** One tip on one line: oper_step_tips_style_one. */
    public static final int STYLE_ONE = 1;
    /** Numbered rows: oper_step_tips_style_two. */
    public static final int STYLE_TWO = 2;

    public int choseGuideViewStyle(PermissionRuleBean ruleBean) {
        // A null rule, or one with at most one tip, gets STYLE_ONE; two tips or more get
        // STYLE_TWO.
        if (ruleBean != null && ruleBean.getGuideTips().size() > 1) {
            return STYLE_TWO;
        }
        return STYLE_ONE;
    }

    /**
     * Null when there is no rule. STYLE_ONE gives every tip joined on one line, STYLE_TWO one entry a tip.
     */
    public List<CharSequence> fillGuideTips(Context context, int style, PermissionRuleBean ruleBean) {
        if (ruleBean == null) {
            return null;
        }
        // The tips are copied, so the clear below never changes the rule's own list.
        List<CharSequence> tips = new ArrayList<CharSequence>(ruleBean.getGuideTips());
        if (style == STYLE_ONE && tips.size() > 1) {
            // Example: the tips "Open" and "Turn on" become the single entry "Open Turn on".
            String line = TextUtils.join(" ", tips);
            tips.clear();
            tips.add(line);
        }
        return tips;
    }
}
