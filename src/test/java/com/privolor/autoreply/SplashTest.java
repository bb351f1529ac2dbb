/*
 * Robolectric tests of SplashActivity's start-up path. They cover the agreement dialog on first
 * launch, the permission explanation and request, and the download of a notice from the mock
 * server queued with serve. They also check the choice between opening MainActivity directly or
 * the TouTiaoSplashActivity ad screen first. State carries across launches in DataUtil's saved
 * flags and in static fields such as DataUtil.isGDT, DataUtil.nowNoticBean and
 * ADSDK.mOnADResultListener. startGranted presets permissions and flags so a launch reaches the
 * notice step, and tests of that step wait on a condition because its result does not arrive
 * within setup().
 */
package com.privolor.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.privolor.autoreply.AD.SDK.ADSDK;
import com.privolor.autoreply.AD.SplashActivity;
import com.privolor.autoreply.AD.TouTiao.TouTiaoSplashActivity;
import com.privolor.autoreply.Activity.MainActivity;
import com.privolor.autoreply.Activity.WebViewActivity;
import com.privolor.autoreply.Util.DataUtil;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockResponse;

/**
 * The splash screen's agreement, permission and notice steps, and the agreement pages.
 */
public class SplashTest extends AppTest {
    /**
     * The three permissions startGranted grants. With all of them held, the launch goes on past
     * the permission step, as the notice tests expect.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * setup() runs through resume, so the first dialog is already showing when this returns and
     * dialog() can read it.
     */
    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void cancellingTheAgreementCloses() {
        // Cancelling the agreement finishes the splash and leaves the first-launch flag true.
        SplashActivity activity = start();
        click(dialog(), R.id.tv_cancel);
        assertTrue(activity.isFinishing());
        assertTrue(DataUtil.getFirstTip(activity));
    }

    @Test
    public void agreeingIsKeptThenDeniedPermissionsOpenTheAppSettings() {
        SplashActivity activity = start();
        // Agreeing saves the flag as false right away, before any permission step runs.
        click(dialog(), R.id.tv_sure);
        assertFalse(DataUtil.getFirstTip(activity));

        // the permission explanation, then the request: nothing granted
        Dialog explanation = dialog();
        assertEquals("温馨提示", ((TextView) explanation.findViewById(R.id.tv_title)).getText().toString());
        // Robolectric grants no permission unless told to, so confirming the explanation leads to
        // the system's app-details settings for this package, and the splash finishes.
        click(explanation, R.id.tv_sure);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.privolor.autoreply", settings.getDataString());
        assertTrue(activity.isFinishing());

        // a second launch shows no agreement
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Because this second launch runs in the same test, it sees the saved flag, and the latest
        // dialog is the explanation with the same title as at the first launch.
        assertEquals("温馨提示", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        start();
        // The privacy link in the agreement dialog starts the page, passing the title as an extra.
        click(dialog(), R.id.tv_private);
        Intent intent = nextStarted();
        assertEquals("《隐私政策》", intent.getStringExtra("title"));
        // Robolectric only records started intents, so the test builds WebViewActivity from the
        // recorded intent itself to check what the page loads.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/private.html", shadowOf((WebView) page.findViewById(R.id.id_webview)).getLastLoadedUrl());
        LmiotTitleBar titleBar = page.findViewById(R.id.id_title_bar);
        // LmiotTitleBar adds the back icon, the title and the menu icon in that order, so child 1
        // is the title text.
        assertEquals("《隐私政策》", ((TextView) titleBar.getChildAt(1)).getText().toString());
        // The asset must be checked separately, since the shadow WebView only records the URL
        // passed to loadUrl and would pass with a missing file.
        assertNotNull(app().getAssets().open("private.html"));
    }

    /**
     * Presets a returning user: all three permissions granted, the agreement done and the
     * permission step marked done, so the launch goes on to the notice request.
     */
    private SplashActivity startGranted() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        DataUtil.setFirstTip(app(), false);
        DataUtil.setPermission(app(), true);
        return start();
    }

    @Test
    public void noticeWithTenSkipsTheAd() throws Exception {
        // The queued body is the notice: adType 1 and the version V2_TEN.
        serve(new MockResponse().setBody("{\"adType\":1,\"uploadVersion\":\"V2_TEN\"}"));
        SplashActivity activity = startGranted();
        // waitFor takes a condition. The splash finishes only after the notice is handled, so this
        // also waits for the request.
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The adType from the notice is saved (1 here, 2 in the next test). The V2_TEN notice
        // leaves isGDT true, and the parsed notice is kept in DataUtil.nowNoticBean.
        assertEquals(1, DataUtil.getADType(app()));
        assertTrue(DataUtil.isGDT);
        assertEquals("V2_TEN", DataUtil.nowNoticBean.getUploadVersion());
    }

    @Test
    public void noticeWithoutTenShowsTheAdStandInThenMain() throws Exception {
        serve(new MockResponse().setBody("{\"adType\":2,\"uploadVersion\":\"V2\"}"));
        SplashActivity activity = startGranted();
        // The listener being set marks that the ad screen has been started; the splash stays open
        // while it runs.
        waitFor(() -> ADSDK.mOnADResultListener != null);
        Intent ad = nextStarted();
        assertEquals(TouTiaoSplashActivity.class.getName(), ad.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        // Built from the recorded intent, the ad screen finishes during setup and MainActivity is
        // started; only then is the splash finishing as well.
        TouTiaoSplashActivity adActivity = Robolectric.buildActivity(TouTiaoSplashActivity.class, ad).setup().get();
        assertTrue(adActivity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(2, DataUtil.getADType(app()));
    }

    @Test
    public void noticeWithoutAVersionShowsTheAdStandIn() throws Exception {
        // A notice with no uploadVersion goes the same way as V2: the ad screen opens and isGDT
        // stays false.
        serve(new MockResponse().setBody("{\"adType\":2}"));
        startGranted();
        waitFor(() -> ADSDK.mOnADResultListener != null);
        assertEquals(TouTiaoSplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(DataUtil.isGDT);
    }

    @Test
    public void failedDownloadOrAnUnreadableNoticeOpensMain() throws Exception {
        // Two queued responses, used in order by the two launches, one each: first a 404, then a
        // 200 whose body is an HTML "server error" page rather than JSON. Either way the launch
        // ends at MainActivity.
        serve(new MockResponse().setResponseCode(404), new MockResponse().setBody("<html>服务器错误</html>"));
        for (int i = 0; i < 2; i++) {
            SplashActivity activity = startGranted();
            waitFor(activity::isFinishing);
            Intent main = nextStarted();
            assertNotNull(main);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        }
    }
}
