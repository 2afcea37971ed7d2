/*
 * Holds a rule's type and its tip list as given; PermissionGuideController counts the tips to
 * choose between one line and numbered rows.
 */
package com.alterel.security.accessibilitysuper.modle.rulebean;

import java.util.List;

/**
 * A permission rule: its type and the guide tips for it. Words between 【 and 】 are coloured.
 */
public class PermissionRuleBean {
    public int mType;
    public List<String> mGuideTips;

    public PermissionRuleBean(int type, List<String> guideTips) {
        mType = type;
        mGuideTips = guideTips;
    }

    public int getType() {
        return mType;
    }

    public List<String> getGuideTips() {
        return mGuideTips;
    }
}
