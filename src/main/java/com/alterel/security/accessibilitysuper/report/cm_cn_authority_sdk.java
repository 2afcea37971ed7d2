/*
 * Builds rows for the authority table and maps internal authority types to report ids. A row
 * starts with authoritytype "0" and the shared sSceneId, can be changed by the chained setters,
 * and is sent by reportAction.
 */
package com.alterel.security.accessibilitysuper.report;

import java.util.HashMap;

/**
 * 授权链上报，
 * "sceneid","authoritytype","action"
 */
public class cm_cn_authority_sdk extends SDKBaseInfocReportItem {
	public static final String TABLE_NAME = "cm_cn_authority_sdk";

	public cm_cn_authority_sdk() {
		super(TABLE_NAME);
		set("authoritytype", "0");
		set("sceneid", sSceneId);
	}

	public cm_cn_authority_sdk setSceneId(byte sceneid) {
		set("sceneid", sceneid);
		return this;
	}

	public cm_cn_authority_sdk setAuthorityType(String authoritytype) {
		set("authoritytype", authoritytype);
		return this;
	}

	public void reportAction(byte action) {
		set("action", action);
		report();
	}

	/**
	 * Each entry is written as id:state followed by a comma, with 2 for granted and 1 for not. For
	 * example, {3=true, 4=false} gives 4:2,3:1, in HashMap order, which is not fixed.
	 */
	public static String getAuthorityList(HashMap<Integer, Boolean> rules) {
		if (rules == null) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		for (Integer rule : rules.keySet()) {
			sb.append(getReportId(rule));
			sb.append(':');
			sb.append(rules.get(rule) ? 2 : 1);
			sb.append(',');
		}
		return sb.toString();
	}

	public static String getAuthorityType(int type, boolean isgranted) {
		return getReportId(type) + ":" + (isgranted ? 2 : 1);
	}

	/**
	 * Types without a mapping are reported as 0.
	 */
	public static int getReportId(int authorityType) {
		switch (authorityType) {
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 4;
			case 4:
				return 3;
			case 11:
				return 8;
			case 15:
				return 10;
			case 20:
				return 7;
			case 22:
				return 5;
			case 24:
				return 6;
			case 10026:
				return 9;
			default:
				return 0;
		}
	}

	/**
	 * 场景页面显示
	 */
	public final static byte ACTION_PAGE_SHOW = 0x000001;
	/**
	 * 点击开启
	 */
	public final static byte ACTION_CLICK_OPEN = 0x000002;
	/**
	 * 点击完成
	 */
	public final static byte ACTION_CLICK_DONE = 0x000003;
	/**
	 * 开启单项
	 */
	public final static byte ACTION_OPEN_ITEM = 0x000004;
	/**
	 * 点击取消
	 */
	public final static byte ACTION_CANCEL_CLICK = 0x000006;
	/**
	 * 点击继续
	 */
	public final static byte ACTION_CONTINUE_CLICK = 0x000007;
	/**
	 * 弹窗显示
	 */
	public final static byte ACTION_DIALOG_SHOW = 0x000005;

	public static byte sSceneId;

}
