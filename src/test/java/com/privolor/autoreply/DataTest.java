/*
 * Tests backup restore, the account HTTP calls, toasts over EventBus, user-id storage, the file
 * helpers, volume control and two simple dialogs, all against Robolectric's application and its
 * emulated external storage. Network tests call serve first, so requests reach the local mock
 * server and are checked by path and body. Work finished on other threads is awaited with waitFor,
 * not with fixed sleeps.
 */
package com.privolor.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.privolor.autoreply.Bean.SQL.NoteBean;
import com.privolor.autoreply.Bean.SQL.NoteBeanSqlUtil;
import com.privolor.autoreply.Bean.SQL.QuestionBean;
import com.privolor.autoreply.Bean.SQL.QuestionBeanSqlUtil;
import com.privolor.autoreply.Bean.SQL.ReplyBean;
import com.privolor.autoreply.Bean.SQL.ReplyBeanSqlUtil;
import com.privolor.autoreply.Util.DataUtil;
import com.privolor.autoreply.Util.FileUtils;
import com.privolor.autoreply.Util.HttpUtilNew;
import com.privolor.autoreply.Util.LayoutDialogUtil;
import com.privolor.autoreply.Util.OCRUtils;
import com.privolor.autoreply.Util.PhoneUtil;
import com.privolor.autoreply.Util.ShowTipUtil;
import com.privolor.autoreply.Util.ToastUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backup files, account calls, and the helpers other code calls.
 */
public class DataTest extends AppTest {

    /**
     * The text is the name plus a fixed suffix, so rows can be told apart by either field.
     */
    private static NoteBean note(String id, String name) {
        return new NoteBean(null, id, "text", name, name + "的内容", "", "", "", 0, "", "2026-01-01 00:00:00", false);
    }

    @Test
    public void backupFilesRestoreIntoTheTablesReplacingRowsWithTheSameId() {
        // An existing row with id 1, which the restored note 1 must replace rather than duplicate.
        NoteBeanSqlUtil.getInstance().add(note("1", "旧问候"));
        Gson gson = new Gson();
        FileUtils.saveToLocal("Lib", gson.toJson(Arrays.asList(note("1", "问候"), note("2", "再见"))));
        FileUtils.saveToLocal("Reply", gson.toJson(Arrays.asList(
                new ReplyBean(5L, "r1", "text", "稍后回复", Arrays.asList("在吗", "你好"), "", "", "", 0, "", "", false))));
        FileUtils.saveToLocal("Question", gson.toJson(Arrays.asList(
                new QuestionBean(7L, "q1", "type_text", "如何退款", "七天内", "", "", "", 0, "", "", false),
                new QuestionBean(8L, "q2", "type_ocr", "识别", "文字", "/sdcard/1.png", "", "", 0, "", "", true))));
        // An empty array in Other; restore must get through it without throwing.
        FileUtils.saveToLocal("Other", "[]");

        FileUtils.resetLocalData();

        List<NoteBean> notes = NoteBeanSqlUtil.getInstance().searchAll();
        // Two, not three: the 旧问候 row with id 1 is gone and 问候 took its place ahead of 再见.
        assertEquals(2, notes.size());
        assertEquals("问候", notes.get(0).getNoteName());
        assertEquals("再见的内容", notes.get(1).getNoteText());
        // Keyword lists survive the JSON round trip as lists, in their order.
        assertEquals(Arrays.asList("在吗", "你好"), ReplyBeanSqlUtil.getInstance().searchAll().get(0).getRule_list());
        assertEquals(2, QuestionBeanSqlUtil.getInstance().searchAll().size());
        // searchByID looks up the string id q2, not the numeric value 8.
        assertEquals("/sdcard/1.png", QuestionBeanSqlUtil.getInstance().searchByID("q2").getImgPath());
    }

    @Test
    public void registrationPostsTheDeviceAndMarksTheUserRegistered() throws Exception {
        // Any JSON body will do; the test checks the request and the saved flag, not what the
        // server answered.
        MockWebServer server = serve(new MockResponse().setBody("{}"));
        HttpUtilNew.getInstance().regist();
        // userRetist, spelled as in the preferences, turns true once the response has been
        // handled.
        waitFor(() -> app().getSharedPreferences("autoreply", Context.MODE_PRIVATE).getBoolean("userRetist", false));
        RecordedRequest request = server.takeRequest();
        assertEquals("/user/reguser", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("\"cmd\":\"1001\""));
        // The posted account id is the same value PhoneUtil.getIMEI returns.
        assertTrue(body.contains("\"account_id\":\"" + PhoneUtil.getIMEI(app()) + "\""));
    }

    @Test
    public void checkGdtIsTrueOnlyForVipY() throws Exception {
        // One answer per call, taken in order: vip Y, vip N, no data, a body that is not JSON, and
        // a server error.
        serve(new MockResponse().setBody("{\"body\":{\"data\":{\"vip\":\"Y\",\"dev_type\":\"A\"}}}"),
                new MockResponse().setBody("{\"body\":{\"data\":{\"vip\":\"N\"}}}"),
                new MockResponse().setBody("{\"body\":{}}"),
                new MockResponse().setBody("不是JSON"),
                new MockResponse().setResponseCode(500));
        List<Boolean> answers = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            HttpUtilNew.getInstance().checkGDT("id" + i, answers::add);
            int expected = i + 1;
            // Final copy for the lambda; each call is awaited before the next, so answers line up
            // with the queued responses.
            waitFor(() -> answers.size() == expected);
        }
        // Only vip Y gives true; missing fields, parse failures and HTTP errors still report an
        // answer, which is false.
        assertEquals(Arrays.asList(true, false, false, false, false), answers);
    }

    @Test
    public void toastsGoThroughEventBus() {
        ToastUtil.tip("保存成功！");
        // The toast shows only after the looper runs the posted event.
        idle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userIdComesFromStorageThenTheFileThenIsMadeAndSavedToBoth() {
        File file = new File(Environment.getExternalStorageDirectory() + "/ZData", "zdata.jar");
        // With neither preferences nor file set, an id is made that ends in autoreply, and it is
        // written to both.
        String made = PhoneUtil.getIMEI(app());
        assertTrue(made.endsWith("autoreply"));
        assertEquals(made, DataUtil.getUserID(app()));
        assertEquals(made, FileUtils.getFileString(app(), file));

        // Clearing the stored id makes getIMEI fall back to the file and copy its value back into
        // preferences.
        DataUtil.setUserID(app(), "");
        FileUtils.saveIDFile("zdata", "fromfile");
        assertEquals("fromfile", PhoneUtil.getIMEI(app()));
        assertEquals("fromfile", DataUtil.getUserID(app()));

        // A stored id wins over the file.
        DataUtil.setUserID(app(), "stored");
        assertEquals("stored", PhoneUtil.getIMEI(app()));
    }

    @Test
    public void fileHelpers() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        FileUtils.saveFile("note", "第一行\n第二行");
        File saved = new File(root + "/AutoReply/save/note.txt");
        // Line breaks are dropped on this read, so the two lines come back joined.
        assertEquals("第一行第二行", FileUtils.getFileString(app(), saved));
        // A missing file gives null, not an empty string.
        assertNull(FileUtils.readFileToString(new File(root, "missing.txt")));
        assertEquals("56ys5LiA6KGMCuesrOS6jOihjA==", FileUtils.fileToBase64String(saved.getPath()));

        File copy = new File(root, "copy");
        // The copy is recursive: the nested save folder comes along.
        assertTrue(FileUtils.copyDirectory(new File(root, "AutoReply"), copy));
        assertEquals("第一行第二行", FileUtils.readFileToString(new File(copy, "save/note.txt")));
        // A plain file as the source of copyDirectory fails, and so does a missing source for
        // copyFile.
        assertFalse(FileUtils.copyDirectory(saved, copy));
        assertFalse(FileUtils.copyFile(new File(root, "missing.txt"), new File(copy, "x.txt")));
    }

    @Test
    public void volumeIsAPercentageClampedAndShareAndDeniedCallOpenTheirPages() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        int max = OCRUtils.getMaxVolume(app());
        OCRUtils.controlVolume(app(), 50);
        // Percent of max with integer division; if max were 15, 50 gives 750 / 100 = 7.
        assertEquals(50 * max / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Above 100 clamps to max, and below 0 clamps to 0.
        OCRUtils.controlVolume(app(), 150);
        assertEquals(max, OCRUtils.getCurrentVolume(app()));
        OCRUtils.controlVolume(app(), -5);
        assertEquals(0, OCRUtils.getCurrentVolume(app()));

        // both start from the application context
        OCRUtils.shareImg("/sdcard/AutoReply/1.png");
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        OCRUtils.call(app(), "10086");
        // call opens the app's details settings page instead of placing the call.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void dialogsReportTheirButtons() {
        List<Boolean> results = new ArrayList<>();
        // The same listener gets false for cancel and true for sure.
        LayoutDialogUtil.showSureDialog(app(), "温馨提示", "确定吗？", true, false, "取消", "确定", results::add, true);
        click(dialog(), R.id.tv_cancel);
        LayoutDialogUtil.showSureDialog(app(), "温馨提示", "确定吗？", true, false, "取消", "确定", results::add, true);
        click(dialog(), R.id.tv_sure);
        assertEquals(Arrays.asList(false, true), results);

        // An icon id of -1 hides the image; the callback runs while the tip still shows, and the
        // dialog is closed afterwards.
        ShowTipUtil.getInstance().showSureTip(app(), "提示", "内容", -1, () -> results.add(dialog().isShowing()));
        assertEquals(View.GONE, dialog().findViewById(R.id.id_img).getVisibility());
        click(dialog(), R.id.tv_sure);
        assertEquals(Arrays.asList(false, true, true), results);
        assertFalse(dialog().isShowing());
    }
}
