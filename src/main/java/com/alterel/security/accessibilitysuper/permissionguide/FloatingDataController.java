/*
 * One shared registry maps each type to its FloatingData; putData for a type already held replaces
 * the old entry, and getData returns null for a type never put.
 */
package com.alterel.security.accessibilitysuper.permissionguide;

import android.util.SparseArray;

/**
 * Holds the data that the app registers per type for FloatingActivity.
 */
public class FloatingDataController {
    public static FloatingDataController sInstance;
    public SparseArray<FloatingData> mDatas = new SparseArray<>();

    public static FloatingDataController getInstance() {
        if (sInstance == null) {
            sInstance = new FloatingDataController();
        }
        return sInstance;
    }

    public void putData(int type, FloatingData data) {
        mDatas.put(type, data);
    }

    public FloatingData getData(int type) {
        return mDatas.get(type);
    }
}
