/*
 * A splash screen that never shows anything: on creation it reports a failed result to ADSDK's
 * shared listener, when one is set, and closes itself.
 */
package com.privolor.autoreply.AD.TouTiao;

import android.app.Activity;
import android.os.Bundle;

import com.privolor.autoreply.AD.SDK.ADSDK;

/**
 * Stand-in for the ad network's splash screen: no ad service here, so it answers "no ad" and
 * closes, and the caller of ADSDK.chooseADShow goes on.
 */
public class TouTiaoSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is a static field on ADSDK; when it is null the screen just finishes
        // without reporting.
        if (ADSDK.mOnADResultListener != null) {
            ADSDK.mOnADResultListener.result(false, "无广告");
        }
        finish();
    }
}
