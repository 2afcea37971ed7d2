/*
 * Every check reads a system property, so the answers depend only on the ROM's build values; a
 * missing or unreadable property counts as empty.
 */
package com.alterel.security.accessibilitysuper.util.rom;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the ROM apart by its system properties.
 */
public class PhoneModelUtils {
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * android.os.SystemProperties is not in the public SDK, so it is reached by reflection; "" when unreadable.
     */
    private static String getSystemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isEMUIBySDKGreater26() {
        // Any non-empty EMUI value counts, whatever its version, once the SDK is O or later.
        return !TextUtils.isEmpty(getSystemProperty(KEY_EMUI_VERSION)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * MIUI V6 or later; the version name reads "V6", "V7", ... "V12".
     */
    public static boolean isMiuiNew() {
        String name = getSystemProperty(KEY_MIUI_VERSION_NAME);
        try {
            // Examples: "V6" and "V12" give true and "V5" gives false; "V8.5" and "V" make
            // parseInt throw and give false, as does an empty name.
            return name.startsWith("V") && Integer.parseInt(name.substring(1)) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isSingleMiuiV6or7() {
        String name = getSystemProperty(KEY_MIUI_VERSION_NAME);
        // Exact matches only, so "V6.1" counts as neither.
        return "V6".equals(name) || "V7".equals(name);
    }

    public static boolean isMiuiV8() {
        return "V8".equals(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }
}
