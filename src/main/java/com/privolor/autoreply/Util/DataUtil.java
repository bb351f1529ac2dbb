/*
 * All settings live in one private preferences file. Each public getter and setter wraps one key
 * and its default, going through sp(), getBoolean() and setBoolean(). Setters write with apply(),
 * so the next get sees a value at once while the disk write happens later. The two public static
 * fields are not persisted and are lost when the process ends.
 */
package com.privolor.autoreply.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.privolor.autoreply.AD.SDK.ADSDK;
import com.privolor.autoreply.Bean.XyNoticBean;

/**
 * The app's stored settings and flags (SharedPreferences), plus two process-wide values.
 */
public class DataUtil {
    /**
     * The preferences file name; changing it would leave every stored setting behind in the old
     * file.
     */
    private static final String SP_NAME = "autoreply";

    /**
     * Set by SplashActivity from the notice's uploadVersion: true skips the splash ad.
     */
    public static boolean isGDT;
    /**
     * The notice last downloaded by SplashActivity.
     */
    public static XyNoticBean nowNoticBean;

    /**
     * Fetched on each call rather than cached here; the framework hands back the same instance for
     * the same name.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    private static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getFirstTip(Context context) {
        // Defaults to true, so the first-run tip shows until setFirstTip(false) is stored. The key
        // must keep its exact spelling, or the stored value is no longer found.
        return getBoolean(context, "fisrtTip", true);
    }

    public static void setFirstTip(Context context, boolean value) {
        setBoolean(context, "fisrtTip", value);
    }

    public static boolean getPermission(Context context) {
        // Off until setPermission stores true.
        return getBoolean(context, "permission", false);
    }

    public static void setPermission(Context context, boolean value) {
        setBoolean(context, "permission", value);
    }

    public static int getADType(Context context) {
        // Falls back to ADSDK.ADTYPE_NO when no type has been saved.
        return sp(context).getInt("adType", ADSDK.ADTYPE_NO);
    }

    public static void setADType(Context context, int adType) {
        sp(context).edit().putInt("adType", adType).apply();
    }

    /**
     * Acceleration (m/s²) that two axes must pass for a shake.
     */
    public static int getShakeNum(Context context) {
        // Default 15 when never set; DataUtil itself has no setter for this key.
        return sp(context).getInt("shakeNum", 15);
    }

    public static boolean getShakeVoice(Context context) {
        // On by default, whereas getDoubleHome below defaults to off.
        return getBoolean(context, "shakeVoice", true);
    }

    public static boolean getDoubleHome(Context context) {
        return getBoolean(context, "doubleHome", false);
    }

    /**
     * Each module (lib, reply, question) keeps its own search-visibility flag and notification
     * flag under separate keys, all off by default.
     */
    public static boolean getShowSearchLib(Context context) {
        return getBoolean(context, "showSearchLib", false);
    }

    public static void setShowSearchLib(Context context, boolean value) {
        setBoolean(context, "showSearchLib", value);
    }

    public static boolean getShowSearchReply(Context context) {
        return getBoolean(context, "showSearchReply", false);
    }

    public static void setShowSearchReply(Context context, boolean value) {
        setBoolean(context, "showSearchReply", value);
    }

    public static boolean getShowSearchQuestion(Context context) {
        return getBoolean(context, "showSearchQuestion", false);
    }

    public static void setShowSearchQuestion(Context context, boolean value) {
        setBoolean(context, "showSearchQuestion", value);
    }

    public static boolean getNoticLib(Context context) {
        return getBoolean(context, "noticLib", false);
    }

    public static void setNoticLib(Context context, boolean value) {
        setBoolean(context, "noticLib", value);
    }

    public static boolean getNoticReply(Context context) {
        return getBoolean(context, "noticReply", false);
    }

    public static void setNoticReply(Context context, boolean value) {
        setBoolean(context, "noticReply", value);
    }

    public static boolean getNoticQuestion(Context context) {
        return getBoolean(context, "noticQuestion", false);
    }

    public static void setNoticQuestion(Context context, boolean value) {
        setBoolean(context, "noticQuestion", value);
    }

    public static void setUserRegist(Context context, boolean value) {
        // Write-only in DataUtil: nothing here reads this key, which is stored under its exact
        // spelling.
        setBoolean(context, "userRetist", value);
    }

    public static String getUserID(Context context) {
        return sp(context).getString("userID", "");
    }

    public static void setUserID(Context context, String userID) {
        sp(context).edit().putString("userID", userID).apply();
    }

    public static void setCheckSplashActivity(Context context, boolean value) {
        // Also write-only here; the key keeps its exact mixed-case spelling.
        setBoolean(context, "checkSPlashActivity", value);
    }
}
