/*
 * Stores the context and two report dimensions once, then sends single report rows. Each report
 * method reads the current network class, creates a new row object for its table and passes the
 * stored source, scene and API level with its own arguments. Without initialize, network reads as
 * NET_UNKNOWN and the stored fields stay 0.
 */
package com.alterel.security.accessibilitysuper.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alterel.security.accessibilitysuper.util.KNetworkUtil;

public class ReportManager {
	public static ReportManager sInstance;
	public Context mContext;
	public byte mSource;
	public byte mScene;
	public byte mApi;

	/**
	 * Each network constant is a distinct bit, so they can be combined: NET_DEFAULT is 2 | 8 | 16
	 * = 26. Every value fits the byte that the report methods cast to.
	 */
	public static final int NET_OFF = 0;
	public static final int NET_UNKNOWN = 1;
	public static final int NET_WIFI = 2;
	public static final int NET_2G = 4;
	public static final int NET_3G = 8;
	public static final int NET_4G = 16;
	public static final int NET_EXCEPTION = 32;

	public static final int NET_DEFAULT = NET_WIFI
		| NET_3G
		| NET_4G;

	public static byte ALTEREL_PRODUCT_ID = 0x01;

	public static ReportManager getInstance() {
		if (sInstance == null) {
			sInstance = new ReportManager();
		}
		return sInstance;
	}

	public void initialize(Context ctx, byte source, byte scene) {
		mContext = ctx;
		mSource = source;
		mScene = scene;
		// The API level is narrowed to a byte, so levels up to 127 keep their value.
		mApi = (byte) Build.VERSION.SDK_INT;
	}

	private int getNetworkType(Context context) {
		if (null == context) {
			return NET_UNKNOWN;
		}

		// NET_OFF is returned when there is no connected active network, and also for WiFi that
		// KNetworkUtil.IsWifiNetworkAvailable rejects.
		int netWorkType = NET_OFF;

		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

			// 检查网络连接
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				int type = info.getType();
				int subType = info.getSubtype();
				if (type == ConnectivityManager.TYPE_WIFI) {
					if (KNetworkUtil.IsWifiNetworkAvailable(context)) {
						netWorkType = NET_WIFI;
					}
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					// As an example, HSPA maps to NET_3G (8) and LTE alone maps to NET_4G. Any
					// subtype not listed maps to NET_UNKNOWN.
					switch (subType) {
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_CDMA:
						case TelephonyManager.NETWORK_TYPE_1xRTT:
						case TelephonyManager.NETWORK_TYPE_IDEN:
							netWorkType = NET_2G;
							break;
						case TelephonyManager.NETWORK_TYPE_EHRPD:
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
						case TelephonyManager.NETWORK_TYPE_UMTS:
						case TelephonyManager.NETWORK_TYPE_HSDPA:
						case TelephonyManager.NETWORK_TYPE_HSUPA:
						case TelephonyManager.NETWORK_TYPE_HSPA:
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
						case TelephonyManager.NETWORK_TYPE_HSPAP:
							netWorkType = NET_3G;
							break;
						case TelephonyManager.NETWORK_TYPE_LTE:
							netWorkType = NET_4G;
							break;
						case TelephonyManager.NETWORK_TYPE_UNKNOWN:
						default:
							netWorkType = NET_UNKNOWN;
							break;
					}
				} else {
					netWorkType = NET_UNKNOWN;
				}
			}
		} catch (NullPointerException e) {
			netWorkType = NET_EXCEPTION;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netWorkType;
	}

	public void cm_cn_cpyy_permission_sdk_repair(byte repairall, byte repairtype, byte success) {
		// The network class is read anew for every report rather than cached.
		byte network = (byte) getNetworkType(mContext);
		new cm_cn_cpyy_permission_sdk_repair().reportData(mSource, mScene, repairall, repairtype, success, network);
	}

	public void cm_cn_cpyy_permission_sdk_pageinfo(byte act) {
		byte network = (byte) getNetworkType(mContext);
		new cm_cn_cpyy_permission_sdk_pageinfo().reportData(mSource, mScene, act, mApi, network);
	}

	public void cm_cn_cpyy_permission_sdk_rom_match(int matchres, byte rom) {
		byte network = (byte) getNetworkType(mContext);
		// The argument order differs by table: here network comes before mApi, and in the
		// interface report it comes before ret.
		new cm_cn_cpyy_permission_sdk_rom_match().reportData(mSource, mScene, matchres, rom, network, mApi);
	}

	public void cm_cn_cpyy_permission_sdk_singlen_success(byte perm, byte act) {
		byte network = (byte) getNetworkType(mContext);
		new cm_cn_cpyy_permission_sdk_singlen_success().reportData(mSource, mScene, perm, act, network);
	}

	public void cm_cn_cpyy_permission_sdk_interface(int fun, byte cls, int ret) {
		byte network = (byte) getNetworkType(mContext);
		new cm_cn_cpyy_permission_sdk_interface().reportData(mSource, mScene, fun, cls, network, ret);
	}

	public void cm_cn_cpyy_permission_sdk_toastbubble(byte act) {
		byte network = (byte) getNetworkType(mContext);
		new cm_cn_cpyy_permission_sdk_toastbubble().reportData(mSource, mScene, act, network);
	}

}
