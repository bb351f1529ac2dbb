/*
 * Holds a single static boolean flag, false until some code sets it.
 */
package com.privolor.autoreply.Util;

public class GDTUtil {
    public static boolean isOnStoreUpdate;
}
