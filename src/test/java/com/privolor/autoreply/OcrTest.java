/*
 * Exercises the capture and recognition path, OCRUtils.startCutAndOCR, and what starts it: shake
 * events posted on EventBus and a package-scoped broadcast. It also covers ResultActivity, which
 * shows, copies, saves, shares and stores recognised text as a question. The screen content is
 * chosen by pointing ShortCutSDK.SCREEN_PROPERTY at a test image. Each capture is written as a png
 * under AutoReply on external storage, and captures() counts those files. Recognition finishes
 * asynchronously, so awaitResultScreen waits for the next started activity and checks that it is
 * ResultActivity.
 */
package com.privolor.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privolor.autoreply.Activity.ResultActivity;
import com.privolor.autoreply.Bean.SQL.QuestionBean;
import com.privolor.autoreply.Bean.SQL.QuestionBeanSqlUtil;
import com.privolor.autoreply.Util.FileUtils;
import com.privolor.autoreply.Util.OCRUtils;
import com.xiaoyi.screenshortlibrary.ShortCutSDK;
import com.xiaoyi.sensorlibrary.Speed.SpeedSensorBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * Screenshot, OCR and the result screen, and what starts OCR.
 */
public class OcrTest extends AppTest {

    /**
     * Clearing the property after every test keeps a later test from capturing an image left over
     * from an earlier one.
     */
    @After
    public void noScreen() {
        System.clearProperty(ShortCutSDK.SCREEN_PROPERTY);
    }

    /**
     * Resolves the image from the test classpath under /screens/. A missing resource makes
     * getResource return null, so the test fails here with a NullPointerException.
     */
    private static void showOnScreen(String name) {
        System.setProperty(ShortCutSDK.SCREEN_PROPERTY, OcrTest.class.getResource("/screens/" + name).getPath());
    }

    private static Intent awaitResultScreen() {
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(ResultActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static int captures() {
        // listFiles returns null when the AutoReply directory does not exist yet, and that case
        // counts as zero captures.
        File[] files = new File(Environment.getExternalStorageDirectory(), "AutoReply").listFiles((dir, name) -> name.endsWith(".png"));
        return files == null ? 0 : files.length;
    }

    @Test
    public void twoScreensGiveTheirOwnWords() throws Exception {
        showOnScreen("hello.png");
        OCRUtils.startCutAndOCR();
        Intent first = awaitResultScreen();
        assertEquals("HELLO WORLD", first.getStringExtra("result"));
        assertTrue(new File(first.getStringExtra("imgPath")).isFile());

        Thread.sleep(1000); // the capture's file name is made per second
        showOnScreen("goodbye.png");
        OCRUtils.startCutAndOCR();
        Intent second = awaitResultScreen();
        assertEquals("GOODBYE MOON", second.getStringExtra("result"));

        // Building the screen from the second intent checks that its result extra reaches the
        // editable field unchanged.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, second).setup().get();
        assertEquals("GOODBYE MOON", ((EditText) result.findViewById(R.id.id_result)).getText().toString());
    }

    /**
     * Fixed image path and text. A null questionID makes the screen treat its content as a new
     * question; a real ID makes it edit that stored question.
     */
    private ActivityController<ResultActivity> resultScreen(String questionID) {
        Intent intent = new Intent(app(), ResultActivity.class).putExtra("imgPath", "/sdcard/AutoReply/1.png")
                .putExtra("result", "识别的文字").putExtra("questionID", questionID);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup();
    }

    @Test
    public void resultScreenCopiesSavesHidesAndSharesKeepingEdits() {
        ActivityController<ResultActivity> controller = resultScreen(null);
        ResultActivity activity = controller.get();
        click(activity.findViewById(R.id.id_copy));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("识别的文字", clipboard.getText().toString());

        click(activity.findViewById(R.id.id_save));
        Dialog name = dialog();
        type(name, R.id.id_edit, "结果一");
        click(name, R.id.tv_sure);
        // Saving writes the text to AutoReply/save under the name typed in the dialog with ".txt"
        // appended.
        File saved = new File(Environment.getExternalStorageDirectory() + "/AutoReply/save", "结果一.txt");
        assertEquals("识别的文字", FileUtils.readFileToString(saved));

        // The check toggle hides both the image and the divider line, and a second click shows the
        // image again.
        click(activity.findViewById(R.id.id_check));
        assertEquals(View.GONE, activity.findViewById(R.id.id_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_line).getVisibility());
        click(activity.findViewById(R.id.id_check));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_img).getVisibility());

        EditText result = activity.findViewById(R.id.id_result);
        result.setText("改过的文字");
        click(activity.findViewById(R.id.id_share));
        // Share starts a chooser whose EXTRA_INTENT wraps the send intent. That intent carries the
        // field's current, edited text, not the original result extra.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("改过的文字", share.getStringExtra(Intent.EXTRA_TEXT));
        // The edited text must survive pause and resume.
        controller.pause().resume();
        assertEquals("改过的文字", result.getText().toString());
    }

    @Test
    public void titleBarMenuSavesANewOcrQuestionOrUpdatesTheOpenedOne() {
        ResultActivity activity = resultScreen(null).get();
        ((EditText) activity.findViewById(R.id.id_result)).setText("改过的文字");
        // This screen's title bar also has its menu icon at child index 2.
        View menu = ((ViewGroup) activity.findViewById(R.id.id_yideng168_title_bar)).getChildAt(2);
        click(menu);
        Dialog describe = dialog();
        type(describe, R.id.id_edit, "登录报错");
        click(describe, R.id.tv_sure);
        // With no questionID, the menu saves a new row of type "type_ocr": the name comes from the
        // dialog, the text from the edited field, and the screen then finishes.
        QuestionBean question = QuestionBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("type_ocr", question.getQuestionType());
        assertEquals("登录报错", question.getQuestionName());
        assertEquals("改过的文字", question.getQuestionText());
        assertTrue(activity.isFinishing());

        // Opened with a stored question's ID, the same menu updates that row in place with no
        // naming dialog, so the table still has one row.
        ResultActivity opened = resultScreen(question.getQuestionID()).get();
        ((EditText) opened.findViewById(R.id.id_result)).setText("再改一次");
        click(((ViewGroup) opened.findViewById(R.id.id_yideng168_title_bar)).getChildAt(2));
        assertEquals(1, QuestionBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("再改一次", QuestionBeanSqlUtil.getInstance().searchByID(question.getQuestionID()).getQuestionText());
        assertTrue(opened.isFinishing());
    }

    @Test
    public void shakeOnTwoAxesStartsOcrAtMostOnceInTwoSeconds() {
        showOnScreen("hello.png");
        // One strong axis alone (20, 3, 2) must not capture. A second event strong on two axes
        // (20, -18, 3) captures once, which shows that negative readings count by their size.
        EventBus.getDefault().post(new SpeedSensorBean(20, 3, 2));
        idle();
        assertEquals(0, captures());
        EventBus.getDefault().post(new SpeedSensorBean(20, -18, 3));
        idle();
        assertEquals(1, captures());

        // The first capture is deleted so that zero files afterwards proves the third event,
        // strong on two axes but inside the two-second window, started nothing.
        new File(Environment.getExternalStorageDirectory(), "AutoReply").listFiles()[0].delete();
        EventBus.getDefault().post(new SpeedSensorBean(3, -18, 20));
        idle();
        assertEquals(0, captures());
    }

    @Test
    public void ocrBroadcastStartsOcr() {
        showOnScreen("hello.png");
        // setPackage limits the broadcast to this app's own receiver, which starts the same
        // capture and recognition path as the shake.
        app().sendBroadcast(new Intent("com.privolor.autoreply_ocr").setPackage(app().getPackageName()));
        idle();
        assertEquals(1, captures());
        assertEquals("HELLO WORLD", awaitResultScreen().getStringExtra("result"));
    }
}
