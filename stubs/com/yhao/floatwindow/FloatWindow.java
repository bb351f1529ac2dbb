/*
 * Stand-in for the FloatWindow library (not served by any registry): each window is a view added
 * to the WindowManager as an overlay, found by its tag. build() shows a window whose stored
 * FloatUtil flag is on. Windows show on the desktop and stay where they are put.
 */
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    private static final Map<String, FloatWindow> sWindows = new HashMap<>();

    private final WindowManager mWindowManager;
    private final View mView;
    private boolean mShowing;

    private FloatWindow(Context context, View view) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = view;
    }

    public static B with(Context context) {
        return new B(context);
    }

    public static FloatWindow get(String tag) {
        return sWindows.get(tag);
    }

    public void show() {
        if (mShowing) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        try {
            mWindowManager.addView(mView, params);
            mShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        if (mShowing) {
            mWindowManager.removeView(mView);
            mShowing = false;
        }
    }

    public static class B {
        private final Context mContext;
        private View mView;
        private String mTag;

        B(Context context) {
            mContext = context;
        }

        public B setView(View view) {
            mView = view;
            return this;
        }

        public B setTag(String tag) {
            mTag = tag;
            return this;
        }

        /**
         * The argument is ignored here, unlike FloatWindow, where it decides whether the window
         * stays shown after the app leaves the foreground.
         */
        public B setDesktopShow(boolean desktopShow) {
            return this;
        }

        /**
         * Also ignored; in FloatWindow the move type sets how the user can drag the window.
         */
        public B setMoveType(int moveType) {
            return this;
        }

        public void build() {
            FloatWindow window = new FloatWindow(mContext, mView);
            sWindows.put(mTag, window);
            if (FloatUtil.getShowFlow(mContext, mTag)) {
                window.show();
            }
        }
    }
}
