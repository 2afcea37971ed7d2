/*
 * Checks the text rows that ReportManager and cm_cn_authority_sdk write to the log under
 * SDKBaseInfocReportItem.TAG, reading them back through Robolectric's ShadowLog. Each test sets up
 * a simulated connection with connect, calls a report method and compares the newest logged
 * message, or all of them, with an exact expected row. Both classes hold static state (the
 * ReportManager singleton and the shared scene id), and setUp clears it so each test starts from
 * the same state. The last test checks the mapping from authority type to report id, and the
 * "id:state" strings built from it.
 */
package com.alterel.security.accessibilitysuper.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The singleton would otherwise keep the source and scene from an earlier test's
        // initialize call, and every expected row would change.
        ReportManager.sInstance = null;
        // The shared scene id would otherwise carry over from
        // authorityItemWritesItsRowOnReportAction into later tests.
        cm_cn_authority_sdk.sSceneId = 0;
    }

    /**
     * Sets the connection both as the active network and as the per-type entry, so a lookup
     * through either path sees the same connected state, type and subtype.
     */
    private void connect(int type, int subType) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true,
                NetworkInfo.State.CONNECTED);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info);
        shadowOf(manager).setNetworkInfo(type, info);
    }

    /**
     * Returns the newest row for the report tag; the list must not be empty, or get(-1) throws.
     */
    private static String lastRow() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(SDKBaseInfocReportItem.TAG);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void eachReportCallWritesOneRowWithSourceSceneAndNetwork() {
        connect(ConnectivityManager.TYPE_WIFI, 0);
        ReportManager manager = ReportManager.getInstance();
        manager.initialize(app, (byte) 3, (byte) 5);
        // The expected api value is read back from the manager rather than hard-coded, so the test
        // does not depend on the SDK level Robolectric runs.
        byte api = manager.mApi;

        manager.cm_cn_cpyy_permission_sdk_repair((byte) 1, (byte) 2, (byte) 1);
        manager.cm_cn_cpyy_permission_sdk_pageinfo((byte) 19);
        manager.cm_cn_cpyy_permission_sdk_rom_match(7, (byte) 4);
        manager.cm_cn_cpyy_permission_sdk_singlen_success((byte) 3, (byte) 1);
        manager.cm_cn_cpyy_permission_sdk_interface(6, (byte) 2, 1);
        manager.cm_cn_cpyy_permission_sdk_toastbubble((byte) 4);

        // Every row keeps its own field order, but all of them carry source=3 and scene=5 from
        // initialize and network=2 from the Wi-Fi connection set above.
        List<String> expected = Arrays.asList(
                "cm_cn_cpyy_permission_sdk_repair source=3 scene=5 repairall=1 repairtype=2 success=1 network=2 version=1",
                "cm_cn_cpyy_permission_sdk_pageinfo source=3 scene=5 act=19 api=" + api + " network=2 version=1",
                "cm_cn_cpyy_permission_sdk_rom_match source=3 scene=5 matchres=7 rom=4 network=2 api=" + api + " version=1",
                "cm_cn_cpyy_permission_sdk_singlen_success source=3 scene=5 perm=3 act=1 network=2 version=1",
                "cm_cn_cpyy_permission_sdk_interface source=3 scene=5 fun=6 cls=2 network=2 ret=1 version=1",
                "cm_cn_cpyy_permission_sdk_toastbubble source=3 scene=5 act=4 network=2 version=1");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(SDKBaseInfocReportItem.TAG);
        assertEquals(expected.size(), logs.size());
        for (int i = 0; i < logs.size(); i++) {
            assertEquals(expected.get(i), logs.get(i).msg);
        }
    }

    @Test
    public void networkTypeFollowsTheConnection() {
        ReportManager manager = ReportManager.getInstance();
        manager.cm_cn_cpyy_permission_sdk_toastbubble((byte) 1);
        // This report is made before initialize, so source and scene are still 0.
        assertEquals("cm_cn_cpyy_permission_sdk_toastbubble source=0 scene=0 act=1 network=1 version=1", lastRow());

        manager.initialize(app, (byte) 1, (byte) 1);
        int[][] cases = {
                {ConnectivityManager.TYPE_WIFI, 0, ReportManager.NET_WIFI},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, ReportManager.NET_2G},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, ReportManager.NET_3G},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, ReportManager.NET_4G},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN, ReportManager.NET_UNKNOWN}};
        for (int[] c : cases) {
            connect(c[0], c[1]);
            manager.cm_cn_cpyy_permission_sdk_toastbubble((byte) 1);
            // Only the tail from "network=" on is compared, since the earlier fields do not change
            // across these cases.
            assertEquals("network=" + c[2] + " version=1", lastRow().substring(lastRow().indexOf("network=")));
        }
        // With no active network at all, the row reports network=0.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        manager.cm_cn_cpyy_permission_sdk_toastbubble((byte) 1);
        assertEquals("network=0 version=1", lastRow().substring(lastRow().indexOf("network=")));
    }

    @Test
    public void authorityItemWritesItsRowOnReportAction() {
        // Sets the shared scene id, which a new item uses when none is set on it.
        cm_cn_authority_sdk.sSceneId = 7;
        new cm_cn_authority_sdk().setAuthorityType("4:2").reportAction(cm_cn_authority_sdk.ACTION_PAGE_SHOW);
        assertEquals("cm_cn_authority_sdk authoritytype=4:2 sceneid=7 action=1", lastRow());

        // A per-item scene id of 9 overrides the shared 7, and authoritytype falls back to 0 when
        // it was never set.
        new cm_cn_authority_sdk().setSceneId((byte) 9).reportAction(cm_cn_authority_sdk.ACTION_CLICK_DONE);
        assertEquals("cm_cn_authority_sdk authoritytype=0 sceneid=9 action=3", lastRow());
    }

    @Test
    public void authorityTypesMapToReportIds() {
        // Pairs of {authority type, report id}; the ids do not follow the order of the types, and
        // an unmapped type such as 99 gives 0.
        int[][] ids = {{1, 1}, {2, 2}, {3, 4}, {4, 3}, {11, 8}, {15, 10}, {20, 7}, {22, 5}, {24, 6}, {10026, 9}, {99, 0}};
        for (int[] id : ids) {
            assertEquals(id[1], cm_cn_authority_sdk.getReportId(id[0]));
        }
        // Type 15 maps to id 10, and false is written as state 1, giving "10:1".
        assertEquals("10:1", cm_cn_authority_sdk.getAuthorityType(15, false));
        HashMap<Integer, Boolean> rules = new HashMap<>();
        rules.put(3, true);
        // Type 3 maps to id 4, and true is written as 2; each entry ends with a comma, and a null
        // map gives an empty string.
        assertEquals("4:2,", cm_cn_authority_sdk.getAuthorityList(rules));
        assertEquals("", cm_cn_authority_sdk.getAuthorityList(null));
    }
}
