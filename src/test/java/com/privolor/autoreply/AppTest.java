/*
 * Base class for the Robolectric tests, which run on the main looper of the application
 * Robolectric builds. Helpers drain that looper, wait for work finished on other threads, click
 * views, fetch the latest dialog and fill its fields. serve sends every HTTP call made through
 * OkHttpUtils to a local MockWebServer. After each test, resetStatics drains pending work, stops
 * the server and restores static state that would otherwise carry into the next test.
 */
package com.privolor.autoreply;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.privolor.autoreply.AD.SDK.ADSDK;
import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.Util.DataUtil;
import com.privolor.autoreply.Util.DoJobUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Shared helpers: the app runs as Android starts it (MyApp from the manifest).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Set only by serve; stays null when a test used no server.
     */
    private MockWebServer mServer;

    @After
    public void resetStatics() throws IOException {
        // Drained first so posts still queued run before the statics they read are reset.
        idle();
        if (mServer != null) {
            mServer.shutdown();
        }
        // EventBus and these flags are static and outlive the test's application.
        EventBus.getDefault().unregister(MyApp.getInstance());
        DoJobUtils.isReply = false;
        DataUtil.isGDT = false;
        ADSDK.mOnADResultListener = null;
    }

    /**
     * Points the OkHttpUtils stand-in at a local server that gives these answers, whatever host
     * the code names; returns the server to read the requests from.
     */
    protected MockWebServer serve(MockResponse... responses) throws IOException {
        mServer = new MockWebServer();
        for (MockResponse response : responses) {
            mServer.enqueue(response);
        }
        mServer.start();
        // Base URL of the server; only its scheme, host and port are copied below.
        final HttpUrl local = mServer.url("/");
        // Replaces the client for all later OkHttpUtils calls, keeping each request's path and
        // query, so tests can assert on request.getPath().
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                HttpUrl url = chain.request().url().newBuilder()
                        .scheme(local.scheme()).host(local.host()).port(local.port()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }
        }).build());
        return mServer;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (work done on other threads), at most 30 s.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is checked before every round, so one that already holds returns without
        // idling.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1500) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked so callers need no throws clause for the sleep.
                throw new RuntimeException(e);
            }
        }
    }

    protected static void click(View view) {
        // Idles after the click so handlers it posted run before the caller asserts.
        view.performClick();
        idle();
    }

    protected static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    protected static Dialog dialog() {
        // The most recently shown dialog; tests call this right after the action that opens one.
        return ShadowDialog.getLatestDialog();
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * A cell or row of an adapter view, built by its adapter with its listeners.
     */
    protected static View item(AdapterView<?> view, int position) {
        return view.getAdapter().getView(position, null, view);
    }

    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
