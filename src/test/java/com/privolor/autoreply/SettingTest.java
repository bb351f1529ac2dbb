/*
 * Robolectric tests of MainActivity's settings tab. Each test calls start(), which builds the
 * activity through resume and clicks the settings tab. It then drives views with the click,
 * dialog, nextStarted and app helpers inherited from AppTest, and checks texts, toasts, the
 * clipboard, recorded intents and posted notifications. The activity controller is kept in a field
 * so a test can later cycle the same activity's lifecycle. The exit test swaps the JVM-wide
 * SecurityManager and must put the previous one back before it ends, since that state outlives the
 * test.
 */
package com.privolor.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.privolor.autoreply.Activity.MainActivity;
import com.privolor.autoreply.Activity.PermissionActivity;
import com.privolor.autoreply.Util.PhoneUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;

/**
 * The settings tab.
 */
public class SettingTest extends AppTest {

    /**
     * Set by start(). The avatar test needs it after start() returns, to pause and resume the same
     * activity, which the bare activity reference cannot do.
     */
    private ActivityController<MainActivity> mController;

    /**
     * setup() runs create, start and resume and makes the activity visible, so views are laid out
     * and clickable. The tab click follows, so every test begins on the settings page.
     */
    private MainActivity start() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        click(mController.get().findViewById(R.id.id_tab_setting));
        return mController.get();
    }

    @Test
    public void profileVersionAndUserIdCopy() {
        MainActivity activity = start();
        // Expected values are computed from PhoneUtil.getIMEI on this activity rather than
        // hard-coded, so they follow whatever id the Robolectric device yields.
        String id = PhoneUtil.getIMEI(activity);
        assertEquals(android.os.Build.MODEL, ((TextView) activity.findViewById(R.id.id_nickname)).getText().toString());
        // The shown id has every "autoreply" removed, because String.replace replaces all
        // occurrences. The clipboard check below expects the full id, so the displayed and copied
        // forms differ whenever the id contains that word.
        assertEquals(id.replace("autoreply", ""), ((TextView) activity.findViewById(R.id.id_userid)).getText().toString());
        // A literal label ("Current version: 1.0"), so this fails whenever the displayed version
        // text changes.
        assertEquals("当前版本：1.0", ((TextView) activity.findViewById(R.id.id_version)).getText().toString());

        // A long press on the id copies the full, unstripped id and shows the toast "User ID
        // copied".
        activity.findViewById(R.id.id_userid).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getText().toString());
        assertEquals("已复制用户ID", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Follows the avatar end to end: the picture menu, the gallery pick, the hand-off to UCrop,
     * and the reload once a file exists at the avatar location.
     */
    @Test
    public void avatarFromGalleryGoesThroughUCropAndShowsOnReturn() throws Exception {
        MainActivity activity = start();
        click(activity.findViewById(R.id.img_user_logo));
        // The avatar click opens a dialog whose menu must hold exactly two entries. The first is
        // the gallery choice, as the ACTION_GET_CONTENT check below shows.
        LinearLayout menu = dialog().findViewById(R.id.id_menu_layout);
        assertEquals(2, menu.getChildCount());
        click(menu.getChildAt(0));
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // receiveResult hands the pick back to the activity's onActivityResult as RESULT_OK with a
        // content URI, and the activity answers by starting UCropActivity.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadow.getNextStartedActivity();
        // Compared as a class-name string, so this test needs no compile-time reference to the
        // crop library's activity.
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());

        // the crop result lands on the avatar path; back on the screen it is shown
        File avatar = new File(Environment.getExternalStorageDirectory() + "/AutoReply", PhoneUtil.getIMEI(activity) + "userImg.jpg");
        // try-with-resources flushes and closes the 300x300 JPEG (quality 90) before the resume,
        // so the activity never reads a partly written file.
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Pausing and resuming the same activity gives it the chance to pick up the new file; the
        // assertion relies on that reload happening on the way back to resumed.
        mController.pause().resume();
        // Worked number: a 300 px wide source decoded to 150 px means a sample size of 2, halving
        // each side. The drawable must be a RoundedDrawable or the cast below fails.
        ImageView logo = activity.findViewById(R.id.img_user_logo);
        // decoded from the file, sampled down toward 200x200
        assertEquals(150, ((RoundedDrawable) logo.getDrawable()).getSourceBitmap().getWidth());
    }

    @Test
    public void mailShareAndPages() {
        MainActivity activity = start();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity matches the intent. Robolectric has no mail app, so the question button takes
        // its not-found path and toasts "No mail app found".
        shadowOf(app()).checkActivities(true);
        click(activity.findViewById(R.id.id_bt_quetion));
        assertEquals("未找到邮件应用", ShadowToast.getTextOfLatestToast());
        // Turned off again so the later starts are only recorded and can be read back with
        // nextStarted.
        shadowOf(app()).checkActivities(false);

        click(activity.findViewById(R.id.id_bt_share));
        // Share wraps its send intent in a chooser. The inner intent, read from EXTRA_INTENT, must
        // carry some text, but its content is not checked.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        click(activity.findViewById(R.id.id_bt_update));
        // Each page button starts one activity, read back in order: PermissionActivity, then a
        // page given the asset URL server.html in its url extra, then one titled Privacy Policy.
        click(activity.findViewById(R.id.id_permission));
        Intent permission = nextStarted();
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
        click(activity.findViewById(R.id.id_server));
        assertEquals("file:///android_asset/server.html", nextStarted().getStringExtra("url"));
        click(activity.findViewById(R.id.id_private));
        assertEquals("《隐私政策》", nextStarted().getStringExtra("title"));
    }

    @Test
    public void exitAfterConfirmingFinishesScreensAndCancelsNotifications() {
        MainActivity activity = start();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification switch on the lib tab and on the question tab each post one
        // notification. A count of 2 shows they use different ids, since a second notify with the
        // same id would replace the first.
        click(activity.findViewById(R.id.id_tab_lib));
        click(activity.findViewById(R.id.id_notic_switch));
        click(activity.findViewById(R.id.id_tab_question));
        click(activity.findViewById(R.id.id_notic_switch));
        assertEquals(2, shadowOf(manager).size());
        // Back to the settings tab, where the exit button lives.
        click(activity.findViewById(R.id.id_tab_setting));

        click(activity.findViewById(R.id.id_bt_exit));
        // Cancelling the confirmation must leave the activity running.
        click(dialog(), R.id.tv_cancel);
        assertTrue(!activity.isFinishing());

        click(activity.findViewById(R.id.id_bt_exit));
        // MyApp.exit ends the process: refused here, and exit() catches the refusal
        SecurityManager previous = System.getSecurityManager();
        // Installed only around the confirming click. checkPermission is emptied so every other
        // check passes, including the setSecurityManager call that restores the previous manager.
        // The inherited check would consult the policy and could refuse those calls.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        // The finally restores the previous manager even if the click throws. Left in place, every
        // later System.exit in this JVM would throw instead of ending it.
        try {
            click(dialog(), R.id.tv_sure);
        } finally {
            System.setSecurityManager(previous);
        }
        // Confirming finishes the activity and cancels both notifications posted earlier, leaving
        // none active.
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(manager).size());
    }
}
