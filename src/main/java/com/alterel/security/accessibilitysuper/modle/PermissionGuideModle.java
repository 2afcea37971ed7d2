/*
 * Carries a permission type and the tip texts to show for it; both are kept as passed in, and
 * getTipsText hands back that same list.
 */
package com.alterel.security.accessibilitysuper.modle;

import java.util.List;

/**
 * What PermissionGuideWindow shows: the permission type and its tip texts.
 */
public class PermissionGuideModle {
    public int mPermissionType;
    public List<CharSequence> mTipsText;

    public PermissionGuideModle(int permissionType, List<CharSequence> tipsText) {
        mPermissionType = permissionType;
        mTipsText = tipsText;
    }

    public int getPermissionType() {
        return mPermissionType;
    }

    public List<CharSequence> getTipsText() {
        return mTipsText;
    }
}
