/*
 * Fills one row of its table with the caller's five values plus VERSION 1, then sends it with
 * report(). ReportManager uses a new instance for each call.
 */
package com.alterel.security.accessibilitysuper.report;

public class cm_cn_cpyy_permission_sdk_pageinfo extends SDKBaseInfocReportItem {
	public static final String TABLE_NAME = "cm_cn_cpyy_permission_sdk_pageinfo";
	public static final byte VERSION = 0x1;

	public cm_cn_cpyy_permission_sdk_pageinfo() {
		super(TABLE_NAME);
	}

	public void reportData(byte source, byte scene, byte act, byte api, byte network) {
		set("source", source);
		set("scene", scene);
		set("act", act);
		set("api", api);
		set("network", network);
		set("version", VERSION);
		report();
	}
}
