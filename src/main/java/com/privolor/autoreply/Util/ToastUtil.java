/*
 * Shows short messages either by posting them on the default EventBus for a subscriber to display,
 * or through one shared Toast that each call reuses. Reusing the Toast makes a new message replace
 * the visible text instead of queueing behind it.
 */
package com.privolor.autoreply.Util;

import android.content.Context;
import android.widget.Toast;

import com.privolor.autoreply.Bean.ToastBean;

import org.greenrobot.eventbus.EventBus;

public class ToastUtil {
    /**
     * Created on first use with that caller's context and kept for the life of the process; later
     * calls only change its text and duration.
     */
    private static Toast mToast;

    public static void tip(String tip){
        // Only posts a ToastBean; nothing appears unless a subscriber to that event shows it.
        EventBus.getDefault().post(new ToastBean(tip));
    }

    public static void ToastMessage(Context context, String Msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context, Msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(Msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void ToastLongMessage(Context context, String Msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context, Msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(Msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    /**
     * duration is passed through unchanged, so it should be one of the Toast LENGTH constants.
     */
    public static void ToastMessage(Context context, String msg, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, duration);
        } else {
            mToast.setText(msg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }
}
