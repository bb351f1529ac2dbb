/*
 * A single Robolectric test used as a launcher. It builds SplashActivity as a normal launch would,
 * then prints the texts of whatever dialog is showing by walking its view tree with print.
 */
package com.privolor.autoreply;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolor.autoreply.AD.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: launches SplashActivity in Robolectric as Android does (MyApp from
 * the manifest) and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Any dialog shown while the activity goes from create to resume is afterwards the latest
        // one.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== SplashActivity ==");
        // With no dialog, or one not showing, print gets null, which matches neither branch, so
        // only the header line appears.
        print(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null);
    }

    /**
     * Depth-first, in child order. Buttons and edit fields are TextViews, so their labels print as
     * well. isShown skips views hidden themselves or through an ancestor.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
