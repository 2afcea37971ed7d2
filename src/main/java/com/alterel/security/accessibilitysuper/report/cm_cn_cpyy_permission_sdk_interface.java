/*
 * Sets this table's six fields and the version in one fixed order, then logs the row; every call
 * sets them all, so no value from an earlier call stays.
 */
package com.alterel.security.accessibilitysuper.report;

public class cm_cn_cpyy_permission_sdk_interface extends SDKBaseInfocReportItem {
	public static final String TABLE_NAME = "cm_cn_cpyy_permission_sdk_interface";
	public static final byte VERSION = 0x1;

	public cm_cn_cpyy_permission_sdk_interface() {
		super(TABLE_NAME);
	}

	public void reportData(byte source, byte scene, int fun, byte cls, byte network, int ret) {
		set("source", source);
		set("scene", scene);
		set("fun", fun);
		set("cls", cls);
		set("network", network);
		set("ret", ret);
		set("version", VERSION);
		report();
	}
}
