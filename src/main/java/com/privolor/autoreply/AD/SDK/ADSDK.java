/*
 * Decides whether to show a splash ad at app start, then reports back when the app may continue.
 * chooseADShow reads the stored ad type and asks Acp for phone-state and storage permissions.
 * After a grant it calls showAD, which starts TouTiaoSplashActivity and keeps the given result
 * listener in a static field. Callers hear back through three small callback interfaces: a
 * permission result, an ad result, and a finish signal that every call in this class sends as
 * true. One instance is created eagerly and reached through getInstance.
 */
package com.privolor.autoreply.AD.SDK;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.privolor.autoreply.Util.LogUtil;
import com.privolor.autoreply.AD.TouTiao.TTAdManagerHolder;
import com.privolor.autoreply.AD.TouTiao.TouTiaoSplashActivity;
import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.Util.DataUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

//广告管理
public class ADSDK {
    /**
     * Among these values, chooseADShow checks only ADTYPE_NO; any other stored type leads to the
     * same splash ad.
     */
    public final static int ADTYPE_01 = 1;
    public final static int ADTYPE_02 = 2;
    public final static int ADTYPE_03 = 3;
    public final static int ADTYPE_04 = 4;
    public final static int ADTYPE_NO = 0;//无
    /**
     * Created when the class loads, so getInstance needs no locking and returns this same object
     * every time. The private constructor stops any other instance from being made.
     */
    private static final ADSDK ourInstance = new ADSDK();


    private static final String TAG = "ADSDK";
    //媒体id
    public static String TouTiao_APPID = "YOUR_TOUTIAO_APP_ID";
    //广告id
    public static String TouTiao_Splash_ID01 = "YOUR_TOUTIAO_SPLASH_ID_01";
    /**
     * These ID fields are public and mutable so other code can set them, but no method in this
     * class reads any of them.
     */
    public static String TouTiao_Splash_ID02 = "YOUR_TOUTIAO_SPLASH_ID_02";
    public static String TouTiao_Splash_ID03 = "YOUR_TOUTIAO_SPLASH_ID_03";
    public static String TouTiao_Splash_ID04 = "YOUR_TOUTIAO_SPLASH_ID_04";

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * Passes the context and app ID straight to TTAdManagerHolder. showAD does no setup of its
     * own, so any SDK setup happens only through this call.
     */
    public void init(Context context, String APPID) {
        TTAdManagerHolder.init(context, APPID);
    }

    /**
     * Reused by every showAD call, so it holds only the most recent splash intent.
     */
    private Intent mIntent;

    /**
     * 申请默认权限
     *
     * @param context
     * @param onADPermissionListener
     */
    public void requestPermission(final Context context, final OnADPermissionListener onADPermissionListener) {
        // Requests all three permissions in one Acp call. The listener gets true with an empty
        // reason on a grant, or false with a fixed message on a denial.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // The listener may be null; the request still runs and its outcome is
                        // dropped.
                        if (onADPermissionListener != null)
                            onADPermissionListener.result(true, "");
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        if (onADPermissionListener != null)
                            onADPermissionListener.result(false, "缺少必要权限！");
                    }
                });
    }

    /**
     * 申请自定权限
     *
     * @param context
     * @param onADPermissionListener
     * @param permissions
     */
    public void requestPermissionByUser(final Context context, final OnADPermissionListener onADPermissionListener, String... permissions) {
        // Follows the same flow as requestPermission but with the caller's varargs list. The
        // denial message is fixed and does not name the refused permissions, although Acp passes
        // them in the list.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(permissions)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (onADPermissionListener != null)
                            onADPermissionListener.result(true, "");
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        if (onADPermissionListener != null)
                            onADPermissionListener.result(false, "缺少必要权限！");
                    }
                });
    }

    /**
     * Static, so it outlives the showAD call. Each call overwrites it, and no method in this class
     * invokes it.
     */
    public static OnADResultListener mOnADResultListener;

    /**
     * 显示广告
     *
     * @param context
     * @param onADResultListener
     */
    public void showAD(Context context, OnADResultListener onADResultListener) {
        mOnADResultListener = onADResultListener;
        //走头条
        LogUtil.d(TAG, "AD类型：" + "头条开屏");
        mIntent = new Intent(context, TouTiaoSplashActivity.class);
        context.startActivity(mIntent);
    }


    public void chooseADShow(final Context context, final OnADFinishListener onADFinishListener) {

        // When DataUtil.isGDT is set, no permission request or ad happens here and the caller is
        // told to continue at once. SplashActivity.judge sets the flag to false just before
        // calling, so calls from there skip this branch.
        if (DataUtil.isGDT) {
            //走gdt
            if (onADFinishListener != null) onADFinishListener.result(true);
        } else {
            //走头条
            int adType = DataUtil.getADType(MyApp.getContext());
            // For example, a notice with ad type 0 stores 0, so the finish listener fires
            // immediately. With type 3, the flow goes through the permission request instead.
            if (adType == ADTYPE_NO) {
                if (onADFinishListener != null) onADFinishListener.result(true);
            } else {
                getInstance().requestPermission(context, new OnADPermissionListener() {
                    @Override
                    public void result(boolean success, String reason) {
                        // Only a grant continues. On a denial, neither showAD nor the finish
                        // listener is called from here.
                        if (success) {
                            getInstance().showAD(context, new OnADResultListener() {
                                @Override
                                public void result(boolean success, String reason) {
                                    LogUtil.d(TAG, "测试结果：" + success + "：" + reason);
                                    // The ad's own success flag and reason are only logged; the
                                    // finish listener always receives true.
                                    if (onADFinishListener != null) onADFinishListener.result(true);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    public interface OnADFinishListener {
        void result(boolean result);
    }

    //广告权限监听
    public interface OnADPermissionListener {
        void result(boolean result, String reason);
    }

    //广告结果监听
    public interface OnADResultListener {
        void result(boolean result, String reason);
    }

}
