/*
 * Fields collect in mFields in insertion order and stay there after report(), so each row repeats
 * every field set so far; subclasses set all their fields and then call report().
 */
package com.alterel.security.accessibilitysuper.report;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The base of every report table. report() writes one row, the table name and its fields in the
 * order first set, as one line to the Android log, which stands in for the analytics service.
 */
public class SDKBaseInfocReportItem {
	public static final String TAG = "PermissionReport";

	public String mTableName;
	public LinkedHashMap<String, Object> mFields = new LinkedHashMap<String, Object>();

	public SDKBaseInfocReportItem(String tableName) {
		mTableName = tableName;
	}

	/**
	 * A later set of the same name replaces the value and keeps its place.
	 */
	public void set(String name, Object value) {
		mFields.put(name, value);
	}

	public void report() {
		StringBuilder row = new StringBuilder(mTableName);
		// Example: table t with source=1 and then scene=2 logs "t source=1 scene=2"; each value
		// prints through its toString, so a byte prints as a decimal number.
		for (Map.Entry<String, Object> field : mFields.entrySet()) {
			row.append(' ').append(field.getKey()).append('=').append(field.getValue());
		}
		Log.i(TAG, row.toString());
	}
}
