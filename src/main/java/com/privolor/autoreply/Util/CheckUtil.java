/*
 * Static helpers that either return whether one permission is granted or open its settings page;
 * none of them keeps state.
 */
package com.privolor.autoreply.Util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Permission checks that the modules' tips and PermissionActivity show.
 */
public class CheckUtil {
    /**
     * MIUI's app-op for opening windows from the background.
     */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    /**
     * The overlay (floating window) permission.
     */
    public static boolean checkOp(Context context) {
        // Delegates to OCRUtils, so this row and the OCR code agree on the overlay check.
        return OCRUtils.checkFloatPermission(context);
    }

    public static void gotoFloatPermissionSetting(Context context) {
        OCRUtils.gotoFloatSetting(context);
    }

    /**
     * MIUI's background pop-up permission; true where it cannot be checked.
     */
    public static boolean checkXiaoMiOP(Context context) {
        AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // The int-op form of checkOpNoThrow is not in the public SDK, so it is looked up by
            // reflection; outside an incoming call, Binder.getCallingUid() gives this app's own
            // uid.
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(appOpsMgr, OP_BACKGROUND_START_ACTIVITY, Binder.getCallingUid(), context.getPackageName());
            // invoke returns a boxed Integer; only MODE_ALLOWED counts as granted, so every other
            // mode reads as off.
            return (int) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Whether this app holds notification access, which the auto-reply service needs.
     */
    public static boolean checkNotic(Context context) {
        // Compares this package name against the set of apps with enabled notification listeners.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
