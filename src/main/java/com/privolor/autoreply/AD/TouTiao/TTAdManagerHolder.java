/*
 * Gives callers an init(Context, appId) entry point that accepts both arguments and does nothing
 * with them.
 */
package com.privolor.autoreply.AD.TouTiao;

import android.content.Context;

/**
 * Stand-in for the ad network's SDK set-up: the ad service is not part of this build, so there is
 * nothing to initialise.
 */
public class TTAdManagerHolder {
    public static void init(Context context, String appId) {
    }
}
