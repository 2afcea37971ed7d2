/*
 * Logs one row of its table: the six arguments and the version, in a fixed order, each call
 * overwriting the item's earlier values under the same names.
 */
package com.alterel.security.accessibilitysuper.report;

public class cm_cn_cpyy_permission_sdk_rom_match extends SDKBaseInfocReportItem {
	public static final String TABLE_NAME = "cm_cn_cpyy_permission_sdk_rom_match";
	public static final byte VERSION = 0x1;

	public cm_cn_cpyy_permission_sdk_rom_match() {
		super(TABLE_NAME);
	}

	public void reportData(byte source, byte scene, int matchres, byte rom, byte network, byte api) {
		set("source", source);
		set("scene", scene);
		set("matchres", matchres);
		set("rom", rom);
		set("network", network);
		set("api", api);
		set("version", VERSION);
		report();
	}
}
