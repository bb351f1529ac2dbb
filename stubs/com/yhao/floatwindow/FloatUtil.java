/*
 * Stand-in for the FloatWindow library's stored show flags, one per window tag (see FloatWindow).
 */
package com.yhao.floatwindow;

import android.content.Context;

public class FloatUtil {
    private static final String SP_NAME = "float_window";

    public static boolean getShowFlow(Context context, String tag) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(tag, false);
    }

    public static void setShowFlow(Context context, String tag, boolean show) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(tag, show).apply();
    }
}
