/*
 * Drives MainActivity's switches and the app's broadcasts to check each module's floating button,
 * its notification and the popups they open. Floating buttons are found as ImageViews among the
 * windows Robolectric's window manager tracks, notifications by their fixed ids, and popups as the
 * latest dialog. Screen capture reads a file path from the system property ShortCutSDK names, and
 * noScreen clears it so no test inherits a captured screen.
 */
package com.privolor.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolor.autoreply.Activity.MainActivity;
import com.privolor.autoreply.Bean.SQL.NoteBean;
import com.privolor.autoreply.Bean.SQL.NoteBeanSqlUtil;
import com.privolor.autoreply.Bean.SQL.QuestionBean;
import com.privolor.autoreply.Bean.SQL.QuestionBeanSqlUtil;
import com.privolor.autoreply.Util.DataUtil;
import com.privolor.autoreply.Util.DoJobUtils;
import com.xiaoyi.screenshortlibrary.ShortCutSDK;
import com.yhao.floatwindow.FloatUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Floating buttons and notifications of each module, the library and question popups.
 */
public class FloatPopupTest extends AppTest {

    @After
    public void noScreen() {
        // Cleared after each test, since system properties outlive the test's application.
        System.clearProperty(ShortCutSDK.SCREEN_PROPERTY);
    }

    /**
     * The floating buttons on screen (the views in windows of their own, dialogs aside).
     */
    private static List<View> floatViews() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = new ArrayList<>();
        for (View view : windowManager.getViews()) {
            // Dialogs add windows too, but their root views are not ImageViews, so only floating
            // buttons are counted.
            if (view instanceof ImageView) {
                views.add(view);
            }
        }
        return views;
    }

    private static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when no notification with that id has been posted.
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void switchesShowFloatsAndNotificationsThatOpenTheModule() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No floating button exists before any switch is turned on.
        assertTrue(floatViews().isEmpty());

        // The switch stores the flag under floatViewLib and shows one button.
        click(activity.findViewById(R.id.id_float_switch));
        assertTrue(FloatUtil.getShowFlow(app(), "floatViewLib"));
        assertEquals(1, floatViews().size());
        // Tapping the row around the switch toggles it as well, so the button goes and then comes
        // back.
        click(activity.findViewById(R.id.id_float_layout));
        assertFalse(FloatUtil.getShowFlow(app(), "floatViewLib"));
        assertTrue(floatViews().isEmpty());
        click(activity.findViewById(R.id.id_float_layout));
        assertEquals(1, floatViews().size());

        // the floating button opens the library popup
        click(floatViews().get(0));
        assertTrue(dialog().findViewById(R.id.id_gridview) instanceof GridView);
        dialog().dismiss();

        click(activity.findViewById(R.id.id_notic_layout));
        assertTrue(DataUtil.getNoticLib(app()));
        // 1690 is the library notification; firing its content intent opens the same popup.
        notification(1690).contentIntent.send();
        idle();
        assertTrue(dialog().isShowing());
        assertTrue(dialog().findViewById(R.id.id_gridview) instanceof GridView);

        // the reply module keeps its own notification flag
        click(activity.findViewById(R.id.id_tab_reply));
        SwitchCompat replyNotic = activity.findViewById(R.id.id_notic_switch);
        // The reply tab's switch starts off although the library notification is on, since each
        // module reads its own flag.
        assertFalse(replyNotic.isChecked());
        click(replyNotic);
        assertTrue(DataUtil.getNoticReply(app()));
        click(activity.findViewById(R.id.id_notic_switch));
        assertFalse(DataUtil.getNoticReply(app()));
        // Turning the reply notification on and off leaves the library flag untouched.
        assertTrue(DataUtil.getNoticLib(app()));
        click(activity.findViewById(R.id.id_tab_question));
        click(activity.findViewById(R.id.id_notic_switch));
        assertTrue(DataUtil.getNoticQuestion(app()));
        // 1692 is the question notification; its intent opens the question menu, which holds
        // menu_01.
        notification(1692).contentIntent.send();
        idle();
        assertTrue(dialog().findViewById(R.id.menu_01) != null);

        click(activity.findViewById(R.id.id_tab_lib));
        // Back on the library tab, both switches show the saved state.
        assertTrue(((SwitchCompat) activity.findViewById(R.id.id_notic_switch)).isChecked());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.id_float_switch)).isChecked());
    }

    @Test
    public void libraryPopupCopiesTypesAddsAndOpensSettings() {
        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, "1", "text", "问候", "您好", "/sdcard/Pictures/hi.png", "", "", 0, "", "", false));
        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, "2", "text", "再见", "再见啦", "", "", "", 0, "", "", false));
        app().sendBroadcast(new Intent("floatViewLib").setPackage(app().getPackageName()));
        idle();
        Dialog popup = dialog();
        GridView grid = popup.findViewById(R.id.id_gridview);
        // Two notes plus one trailing add cell.
        assertEquals(3, grid.getAdapter().getCount());
        // Cell 1 is the second note, so notes come first, in the order they were added.
        assertEquals("再见", ((TextView) item(grid, 1)).getText().toString());

        // Tapping a note copies its text and, because it has an image, broadcasts a media scan for
        // that path.
        click(item(grid, 0));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("您好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        // Taken from the end of the list, as the most recent broadcast.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file:///sdcard/Pictures/hi.png", scan.getDataString());

        // long press without the accessibility service: its settings and a toast
        item(grid, 1).performLongClick();
        idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        assertEquals("请先开启无障碍！", ShadowToast.getTextOfLatestToast());

        // Index 2 is the add cell, which opens the note editor.
        click(item(grid, 2));
        Dialog add = dialog();
        type(add, R.id.id_name, "价格");
        type(add, R.id.id_detail, "价格请私聊");
        click(add, R.id.tv_sure);
        assertEquals(3, NoteBeanSqlUtil.getInstance().searchAll().size());
        // Saving keeps the popup open and refreshes its grid to three notes plus the add cell.
        assertTrue(popup.isShowing());
        assertEquals(4, grid.getAdapter().getCount());

        click(popup, R.id.id_setting);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Started from the application context, so the new-task flag must be set.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void questionPopupSavesScreenshotsAndTextQuestions() throws Exception {
        // A test resource image that serves as the screen.
        String screen = getClass().getResource("/screens/hello.png").getPath();
        app().sendBroadcast(new Intent("floatViewQuestion").setPackage(app().getPackageName()));
        idle();

        // no screen to capture
        click(dialog(), R.id.menu_02);
        // With no property set there is no screen to capture, and the action ends with a toast.
        assertEquals("截图失败！", ShadowToast.getTextOfLatestToast());

        System.setProperty(ShortCutSDK.SCREEN_PROPERTY, screen);
        app().sendBroadcast(new Intent("floatViewQuestion").setPackage(app().getPackageName()));
        idle();
        // menu_02 is the screenshot entry; after a capture it asks for a description.
        click(dialog(), R.id.menu_02);
        Dialog describe = dialog();
        type(describe, R.id.id_edit, "报错截图");
        click(describe, R.id.tv_sure);

        QuestionBean cut = QuestionBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("type_img_cut", cut.getQuestionType());
        assertEquals("报错截图", cut.getQuestionName());
        // Same byte length: the screen file was copied into the app folder.
        assertEquals(new File(screen).length(), new File(cut.getImgPath()).length());
        assertTrue(cut.getImgPath().contains("/AutoReply/"));

        Thread.sleep(1000); // question IDs are made per second
        DoJobUtils.questionMethod();
        // menu_04 is the text-question entry.
        click(dialog(), R.id.menu_04);
        Dialog text = dialog();
        type(text, R.id.id_name, "如何退款");
        click(text, R.id.tv_sure);
        List<QuestionBean> questions = QuestionBeanSqlUtil.getInstance().searchAll();
        assertEquals(2, questions.size());
        // The newer question comes last, and its type marks it as typed text.
        assertEquals("type_text", questions.get(1).getQuestionType());
    }
}
