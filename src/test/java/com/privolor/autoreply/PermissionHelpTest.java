/*
 * Checks the permission tip on the reply tab and PermissionActivity against system settings, and
 * the help screen and tutorial dialogs on the main screen. Permissions are granted by writing the
 * service's component name into the matching Settings.Secure entry, which is what the app reads
 * back. Each tip check builds a fresh MainActivity so the state is read again after the settings
 * change. Rows on the permission page report "on" or "off" in their state text and open the
 * matching settings screen when tapped.
 */
package com.privolor.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolor.autoreply.Activity.HelpLibActivity;
import com.privolor.autoreply.Activity.MainActivity;
import com.privolor.autoreply.Activity.PermissionActivity;
import com.privolor.autoreply.App.NoticReplyService;
import com.xiaoyi.intentsdklibrary.SDK.Action.InputAccessibilityService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The permission tips and PermissionActivity, the library's help and tutorials.
 */
public class PermissionHelpTest extends AppTest {

    @Before
    public void noNotificationAccess() {
        // the support library caches the last non-null listener setting across tests
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", "");
    }

    /**
     * Writes a single flattened ComponentName, replacing any earlier value in that setting rather
     * than adding to it.
     */
    private static void grant(String setting, Class<?> service) {
        Settings.Secure.putString(app().getContentResolver(), setting, new ComponentName(app(), service).flattenToString());
    }

    private static String state(LinearLayout rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.id_state)).getText().toString();
    }

    /**
     * A new activity is built each call so the tip reflects the current settings. Idling the main
     * looper for 600 ms lets delayed main-thread work run before the tip's visibility is read.
     */
    private static View replyTip() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.id_tab_reply));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity.findViewById(R.id.id_tip_layout);
    }

    @Test
    public void replyTipShowsUntilAccessibilityAndNotificationAccessAreOn() {
        View tip = replyTip();
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The tip's layout opens PermissionActivity with flagName "reply", which selects that
        // module's rows.
        click(tip.findViewById(R.id.id_permission_dialog_layout));
        Intent intent = nextStarted();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("reply", intent.getStringExtra("flagName"));

        // Accessibility alone is not enough; the tip hides only once notification access is also
        // granted.
        grant(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, InputAccessibilityService.class);
        assertEquals(View.VISIBLE, replyTip().getVisibility());
        grant("enabled_notification_listeners", NoticReplyService.class);
        assertEquals(View.GONE, replyTip().getVisibility());
    }

    @Test
    public void permissionPageListsEachModulesPermissionsWithStateAndSettings() {
        grant(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, InputAccessibilityService.class);
        PermissionActivity reply = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app(), PermissionActivity.class).putExtra("flagName", "reply")).setup().get();
        LinearLayout rows = reply.findViewById(R.id.id_layout);
        // The reply module lists three rows: overlay, accessibility and notification listener, in
        // the order the clicks below confirm. Only accessibility was granted, so row 1 reads as on
        // and row 2 as off.
        assertEquals(3, rows.getChildCount());
        assertEquals("已开启", state(rows, 1));
        assertEquals("未开启，去开启", state(rows, 2));

        click(rows.getChildAt(0));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        click(rows.getChildAt(1));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        click(rows.getChildAt(2));
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted().getAction());

        PermissionActivity lib = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app(), PermissionActivity.class).putExtra("flagName", "lib")).setup().get();
        // "lib" needs one row. Without a flagName extra the page falls back to listing all three.
        assertEquals(1, ((LinearLayout) lib.findViewById(R.id.id_layout)).getChildCount());
        PermissionActivity all = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals(3, ((LinearLayout) all.findViewById(R.id.id_layout)).getChildCount());
    }

    @Test
    public void helpAndTutorialGifs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.id_help));
        assertEquals(HelpLibActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The library tab's tutorial dialog loads the gif1 image from R.drawable.git11.
        click(activity.findViewById(R.id.id_show2));
        ImageView gif = dialog().findViewById(R.id.gif1);
        assertEquals(R.drawable.git11, shadowOf(gif.getDrawable()).getCreatedFromResId());
        click(dialog(), R.id.tv_sure);
        // The reply tab has its own tutorial button; the test checks only that its dialog image is
        // set.
        click(activity.findViewById(R.id.id_tab_reply));
        click(activity.findViewById(R.id.id_show));
        assertNotNull(((ImageView) dialog().findViewById(R.id.gif1)).getDrawable());
        click(dialog(), R.id.tv_sure);
        // HelpLibActivity must build its layout with a title bar when started with no extras.
        assertNotNull(Robolectric.buildActivity(HelpLibActivity.class).setup().get().findViewById(R.id.id_title_bar));
    }
}
