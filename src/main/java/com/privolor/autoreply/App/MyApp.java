/*
 * Sets up process-wide services when the app starts and routes later events to them. onCreate
 * assigns the static context first, then initializes the SDKs and three database helpers, builds
 * three desktop float windows, starts the speed sensor and registers two broadcast receivers. A
 * tap on a float window, a matching broadcast, a shake above the configured threshold, a custom
 * OCR action or a double home press each trigger a DoJobUtils, OCRUtils or DataUtil action. It
 * also listens on EventBus for toast requests and for the reply state, which recolors the reply
 * window. It keeps a list of activities that exit finishes.
 */
package com.privolor.autoreply.App;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.privolor.autoreply.AD.SDK.ADSDK;
import com.privolor.autoreply.Bean.IsReplyBean;
import com.privolor.autoreply.Bean.SQL.NoteBeanSqlUtil;
import com.privolor.autoreply.Bean.SQL.QuestionBeanSqlUtil;
import com.privolor.autoreply.Bean.SQL.ReplyBeanSqlUtil;
import com.privolor.autoreply.Bean.ToastBean;
import com.privolor.autoreply.R;
import com.privolor.autoreply.Util.ClickUtils;
import com.privolor.autoreply.Util.DataUtil;
import com.privolor.autoreply.Util.DoJobUtils;
import com.privolor.autoreply.Util.OCRUtils;
import com.privolor.autoreply.Util.ToastUtil;
import com.xiaoyi.noticlibrary.SDK.NoticSDK;
import com.xiaoyi.ocrlibrary.OCRSDK;
import com.xiaoyi.sensorlibrary.Speed.SpeedSensorBean;
import com.xiaoyi.sensorlibrary.Speed.SpeedSensorSDK;
import com.yhao.floatwindow.FloatWindow;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {

    private static final String TAG = "MyApp";
    /**
     * Both statics are set at the top of onCreate; getInstance and getContext return null before
     * that.
     */
    private static MyApp instance;
    private static Context mContext;
    /**
     * Screen size in pixels, read once at start, so the values do not follow later rotation.
     */
    public static int mWidth;
    public static int mHeight;

    /**
     * Activities added through addActivity; exit finishes them in insertion order.
     */
    private List<Activity> activityList = new LinkedList<>();
    /**
     * Time of the first home press in the current double-press window; 0 means no press yet.
     */
    private long homeTime = 0;
    private android.os.Handler mHandler = new android.os.Handler();
    /**
     * Image inside the reply float window that the IsReplyBean subscriber recolors; it is null
     * until initFloatView runs.
     */
    private ImageView mImgReply;

    private HomeWatcherReceiver mHomeWatcherReceiver;
    private MyReceive mMyReceive;
    /**
     * Time of the last sensor reading above the threshold; 0 until the first one.
     */
    private long mShakeTime;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Assigned before any call to getContext, which registerAppReceiver and the float-window
        // clicks depend on.
        mContext = getApplicationContext();
        closeAndroidPDialog();
        ADSDK.getInstance().init(this, ADSDK.TouTiao_APPID);
        resolveProvideFile();
        setWidthAndHeight();
        // Registering here lets the three @Subscribe methods receive events posted from anywhere,
        // such as ResultActivity's toasts.
        EventBus.getDefault().register(this);
        OCRSDK.getInstance().init(getApplicationContext());
        NoteBeanSqlUtil.getInstance().initDbHelp(this);
        ReplyBeanSqlUtil.getInstance().initDbHelp(this);
        QuestionBeanSqlUtil.getInstance().initDbHelp(this);
        initFloatView();
        SpeedSensorSDK.getInstance().start(this);
        // 监测按键
        startListenerHome();
        setFilter();
    }

    /**
     * The three action names match the float-window tags, so a broadcast with one of them runs the
     * same job as tapping that window.
     */
    private void setFilter() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("floatViewLib");
        mFilter.addAction("floatViewReply");
        mFilter.addAction("floatViewQuestion");
        mMyReceive = new MyReceive();
        registerAppReceiver(mMyReceive, mFilter);
    }

    /**
     * From Android 13 the export flag can be passed; RECEIVER_NOT_EXPORTED keeps other apps from
     * sending these custom actions. Older versions take no flag.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, filter);
        }
    }

    private void resolveProvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        //找到共享文件的uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Removes the three notifications, finishes every tracked activity, unregisters the float-view
     * receiver and ends the process. Any exception stops the sequence, and System.exit is then
     * skipped.
     */
    public void exit() {
        try {
            NoticSDK.getInstance().cancelNotic(getContext(), 1690);
            NoticSDK.getInstance().cancelNotic(getContext(), 1691);
            NoticSDK.getInstance().cancelNotic(getContext(), 1692);
            for (Activity activity : activityList) {
                activity.finish();
            }
            unregisterReceiver(mMyReceive);
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the main thread, so a ToastBean posted from a background thread still shows its
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToastBean bean) {
        ToastUtil.ToastMessage(this, bean.getValue());
    }

    private void initFloatView() {
        //获取FloatWindow实例
        View view = View.inflate(this, R.layout.img_view_lib, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.onlyVibrate(getContext());
                DoJobUtils.libMethod();
            }
        });

        FloatWindow.with(getApplicationContext())
                .setView(view)
                .setTag("floatViewLib")
                .setDesktopShow(true)
                .setMoveType(2)
                .build();
        View view2 = View.inflate(this, R.layout.img_view_reply, null);
        // Kept so that the reply-state subscriber can change this image's background later.
        mImgReply = view2.findViewById(R.id.id_img);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.onlyVibrate(getContext());
                DoJobUtils.replyMethod();
            }
        });

        FloatWindow.with(getApplicationContext())
                .setView(view2)
                .setTag("floatViewReply")
                .setDesktopShow(true)
                .setMoveType(2)
                .build();

        View view3 = View.inflate(this, R.layout.img_view_question, null);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.onlyVibrate(getContext());
                DoJobUtils.questionMethod();
            }
        });
        FloatWindow.with(getApplicationContext())
                .setView(view3)
                .setTag("floatViewQuestion")
                .setDesktopShow(true)
                .setMoveType(2)
                .build();
    }


    /**
     * Red background while replying is on, the normal one otherwise. Events that arrive before
     * initFloatView has run are dropped by the null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IsReplyBean bean) {
        if (mImgReply != null) {
            if (bean.isReply()) {
                mImgReply.setBackgroundResource(R.drawable.bg_float_red);
            } else {
                mImgReply.setBackgroundResource(R.drawable.bg_float);
            }
        }
    }

    /**
     * android 子系统dialog
     */
    private void closeAndroidPDialog() {
        // Each block has its own try, so a failure in the first does not stop the second. The
        // second block marks ActivityThread's hidden-API warning flag as already shown.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SpeedSensorBean event) {
        // Axis values are truncated to ints and compared by magnitude. A shake needs at least two
        // axes above the threshold: with a threshold of 15, (18, -20, 3) counts but (18, 3, 4)
        // does not.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int z = (int) event.getZ();

        int X = Math.abs(x);
        int Y = Math.abs(y);
        int Z = Math.abs(z);
        int num = DataUtil.getShakeNum(this);
        if (X > num && Y > num || X > num && Z > num || Z > num && Y > num) {
            // A shake fires on the first qualifying reading, or when the previous one was more
            // than 2000 ms ago. mShakeTime updates on every qualifying reading, so readings at 0,
            // 1000 and 2500 ms fire only once.
            if (mShakeTime == 0) {
                doShakeMethod();
            } else {
                if (System.currentTimeMillis() - mShakeTime > 2000) {
                    doShakeMethod();
                }
            }
            mShakeTime = System.currentTimeMillis();
        }
    }

    /**
     * Vibrates, plays a sound if the setting is on, then starts screen capture and OCR.
     */
    private void doShakeMethod() {
        ClickUtils.onlyVibrate(this);
        if (DataUtil.getShakeVoice(this)) {
            ClickUtils.shakeVoice(this);
        }
        OCRUtils.startCutAndOCR();
    }

    /**
     * 启动监听是否按HOME键
     */
    public void startListenerHome() {
        // One receiver handles both the custom OCR action and the close-system-dialogs broadcast
        // that is used to detect the home key.
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.privolor.autoreply_ocr");
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerAppReceiver(mHomeWatcherReceiver, intentFilter);
    }

    /**
     * 停止监听
     */
    public void stopListenerHome() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // the catch absorbs.
        try {
            if (mHomeWatcherReceiver != null) {
                unregisterReceiver(mHomeWatcherReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听是否按HOME键
     */
    private class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The custom action starts OCR directly. A close-dialogs broadcast counts only when
            // its reason extra is homekey, so other reasons are ignored.
            if (action.equals("com.privolor.autoreply_ocr")) {
                OCRUtils.startCutAndOCR();
            } else if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    Log.i("HomeWatcherReceiver", "intentAction =" + action);
                    doubleClick();
                }
            }
        }
    }

    /**
     * Two home presses within 500 ms call DataUtil.getDoubleHome. A triggering press does not
     * reset homeTime, so presses at 0, 300 and 450 ms trigger twice, and a press at 600 ms starts
     * a new window.
     */
    public void doubleClick() {
        try {
            if (System.currentTimeMillis() - homeTime > 500) {
                homeTime = System.currentTimeMillis();
            } else {
                DataUtil.getDoubleHome(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each float-window action to the same DoJobUtils call that tapping the window runs; any
     * other action falls through with no effect.
     */
    private class MyReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();

            switch (intentAction) {
                case "floatViewLib":
                    DoJobUtils.libMethod();
                    break;
                case "floatViewReply":
                    DoJobUtils.replyMethod();
                    break;
                case "floatViewQuestion":
                    DoJobUtils.questionMethod();
                    break;
            }
        }

    }
}
