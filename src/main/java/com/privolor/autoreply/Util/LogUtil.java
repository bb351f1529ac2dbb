/*
 * Wraps Log.d so that debug messages are written only while the static DEBUG flag is true.
 */
package com.privolor.autoreply.Util;

import android.util.Log;

public final class LogUtil {

    public static boolean DEBUG = false;//封装log，调试模式只需更改此处

    public static void d(String TAG, String msg){
        if(DEBUG){
            Log.d(TAG, msg);
        }
    }

}
