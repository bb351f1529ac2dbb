/*
 * Tells whether a named accessibility service is on by reading two secure settings: the global
 * accessibility switch, then the colon-separated list of enabled services, compared
 * case-insensitively with the given name.
 */
package com.privolor.autoreply.Util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

public class ServiceUtil {
    private static final String TAG = "ServiceUtil";

    //检测辅助功能是否开启
    public static boolean isServiceOpen(Context context, String nameService){
        try {
            // getInt throws when the setting is absent; that lands in the catch and gives false,
            // as does any switch value other than 1.
            int accessibilityEnabled = Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
            if (accessibilityEnabled == 1) {
                String settingValue = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {

                    mStringColonSplitter.setString(settingValue);
                    // Entries are component names taken one per colon; each is logged before
                    // comparison, and the first match returns true.
                    while (mStringColonSplitter.hasNext()) {
                        String accessibilityService = mStringColonSplitter.next();
                        Logger.d(accessibilityService);
                        if (accessibilityService.equalsIgnoreCase(nameService)) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
