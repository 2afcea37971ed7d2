/*
 * Writes one row of five byte fields plus the version; since set keeps the order in which names
 * were first set, repeated calls on one item log the same field order.
 */
package com.alterel.security.accessibilitysuper.report;

public class cm_cn_cpyy_permission_sdk_singlen_success extends SDKBaseInfocReportItem {
	public static final String TABLE_NAME = "cm_cn_cpyy_permission_sdk_singlen_success";
	public static final byte VERSION = 0x1;

	public cm_cn_cpyy_permission_sdk_singlen_success() {
		super(TABLE_NAME);
	}

	public void reportData(byte source, byte scene, byte perm, byte act, byte network) {
		set("source", source);
		set("scene", scene);
		set("perm", perm);
		set("act", act);
		set("network", network);
		set("version", VERSION);
		report();
	}
}
