/*
 * Two feedback helpers; each fetches a system service or ringtone and does nothing when the device
 * cannot provide it.
 */
package com.privolor.autoreply.Util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

public class ClickUtils {
    /**
     * A short vibration as feedback for a tap or a shake.
     */
    public static void onlyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // One 50-millisecond pulse.
            vibrator.vibrate(50);
        }
    }

    /**
     * The notification sound, played when a shake starts OCR.
     */
    public static void shakeVoice(Context context) {
        // getRingtone can return null when the default notification sound cannot be resolved.
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
