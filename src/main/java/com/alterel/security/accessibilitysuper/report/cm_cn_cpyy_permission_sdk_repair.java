/*
 * Fills one repair row with source, scene, the three repair values and the network class as given,
 * plus VERSION 1, then sends it with report(). ReportManager creates a new instance for each call.
 */
package com.alterel.security.accessibilitysuper.report;

public class cm_cn_cpyy_permission_sdk_repair extends SDKBaseInfocReportItem {
	public static final String TABLE_NAME = "cm_cn_cpyy_permission_sdk_repair";
	public static final byte VERSION = 0x1;

	public cm_cn_cpyy_permission_sdk_repair() {
		super(TABLE_NAME);
	}

	public void reportData(byte source, byte scene, byte repairall, byte repairtype, byte success, byte network){
		set("source", source);
		set("scene", scene);
		set("repairall", repairall);
		set("repairtype", repairtype);
		set("success", success);
		set("network", network);
		set("version", VERSION);
		report();
	}
}
