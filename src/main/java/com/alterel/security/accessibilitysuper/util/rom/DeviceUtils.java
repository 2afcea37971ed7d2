/*
 * Every no-argument method reads ApplicationContextInstance's context, so setContext must have run
 * first; getAppName(Context) works on whatever context it is given.
 */
package com.alterel.security.accessibilitysuper.util.rom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;

import com.alterel.security.accessibilitysuper.common.ApplicationContextInstance;

/**
 * The app's own label, icon and settings page, from ApplicationContextInstance's context.
 */
public class DeviceUtils {
    public static String getAppName() {
        return getAppName(ApplicationContextInstance.getInstance().getContext());
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static Bitmap getAppIcon() {
        Context context = ApplicationContextInstance.getInstance().getContext();
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // A bitmap icon is answered with its own bitmap, with no drawing.
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Other drawables, such as adaptive icons, are drawn at their intrinsic size; that size is
        // -1 for drawables without one, and Math.max turns it into 1 because createBitmap rejects
        // sizes below 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }

    /**
     * Opens this app's details page in the system settings: 1 when it was started, 0 when it could not be.
     */
    public static int startAppSetting() {
        Context context = ApplicationContextInstance.getInstance().getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // The application context is not an activity, and starting an activity from it without a
        // new task is refused.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            // Any failure, such as no settings screen able to handle the intent, is printed and
            // reported as 0.
            e.printStackTrace();
            return 0;
        }
    }
}
