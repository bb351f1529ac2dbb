/*
 * Wraps the screenshot and OCR libraries, plus a set of one-shot device actions, behind static
 * methods that run from a passed Context or the application context from MyApp. Each capture
 * method first vibrates and collapses the notification shade through closeNotification. It then
 * passes an ID from TimeUtils.createID to ShortCutSDK and forwards the result: startCutAndOCR
 * chains it into OCRSDK and opens ResultActivity, while startCut and startFull hand it straight to
 * an OnBasicListener. The other methods check or open system settings (overlay, write-settings),
 * set music volume and brightness, place calls after a runtime permission request, and launch
 * other apps by package or URI. Every activity launch adds FLAG_ACTIVITY_NEW_TASK so it can start
 * outside an Activity, and launch failures are printed or dropped rather than thrown.
 */
package com.privolor.autoreply.Util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.example.yideng.loaddialoglibrary.LmiotDialog;
import com.privolor.autoreply.Activity.ResultActivity;
import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.R;
import com.privolor.autoreply.inteface.OnBasicListener;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.xiaoyi.ocrlibrary.OCRSDK;
import com.xiaoyi.screenshortlibrary.ShortCutSDK;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class OCRUtils {
    /**
     * Holds the intent most recently built by the settings, call and app-launch methods; each of
     * them overwrites it before use, so no state carries from one call to the next.
     */
    private static Intent intent;
    //截图并识别文字
    public static void startCutAndOCR() {
        //振动
        ClickUtils.onlyVibrate(MyApp.getContext());
        //关闭通知栏
        closeNotification(MyApp.getContext());
        // The rectangle capture reports back asynchronously through the listener; the file ID
        // comes from createID, which changes only once per second, so two captures in the same
        // second get the same ID.
        ShortCutSDK.getInstance().cutByRect(MyApp.getContext(), "AutoReply", TimeUtils.createID(), new ShortCutSDK.OnCutRectListener() {
            @Override
            public void result(boolean isSuc,String imgPath) {
                // A failed capture has no image to read. If starting OCR throws, the error is only
                // printed, no result screen opens, and the loading dialog is not hidden here.
                if (!isSuc) return;
                try {
                    //开始识别
                    OCRSDK.getInstance().startOCR(MyApp.getContext(),imgPath, new OCRSDK.OnORCResultListener() {
                        @Override
                        public void result(String data) {
                            // On a recognition result, the toast goes out through the event bus,
                            // the loading dialog is hidden, and ResultActivity receives both the
                            // image path and the recognized text; FLAG_ACTIVITY_NEW_TASK is
                            // required because the start uses the application context, not an
                            // Activity.
                            ToastUtil.tip("识别成功！");
                            LmiotDialog.hidden();
                            //跳转结果页
                            Intent intent = new Intent(MyApp.getInstance(),ResultActivity.class);
                            intent.putExtra("imgPath",imgPath);
                            intent.putExtra("result",data);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApp.getContext().startActivity(intent);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    //截图
    public static void startCut(OnBasicListener onBasicListener) {
        //振动
        ClickUtils.onlyVibrate(MyApp.getContext());
        //关闭通知栏
        closeNotification(MyApp.getContext());
        // Same capture as startCutAndOCR, but the success flag and image path go straight to the
        // caller without OCR; a null listener simply discards the result.
        ShortCutSDK.getInstance().cutByRect(MyApp.getContext(), "AutoReply", TimeUtils.createID(), new ShortCutSDK.OnCutRectListener() {
            @Override
            public void result(boolean isSuc,String imgPath) {
                if(onBasicListener!=null){
                    onBasicListener.result(isSuc,imgPath);
                }
            }
        });
    }
    //全屏截图
    public static void startFull(OnBasicListener onBasicListener) {
        //振动
        ClickUtils.onlyVibrate(MyApp.getContext());
        //关闭通知栏
        closeNotification(MyApp.getContext());
        // Captures the whole screen instead of a user-chosen rectangle and forwards the result
        // exactly as startCut does.
        ShortCutSDK.getInstance().cutFull(MyApp.getContext(), "AutoReply", TimeUtils.createID(), new ShortCutSDK.OnCutFullListener() {
            @Override
            public void result(boolean isSuc,String imgPath) {
                if(onBasicListener!=null){
                    onBasicListener.result(isSuc,imgPath);
                }
            }
        });
    }
    //分享图片
    public static void shareImg(String imgPath){
        Uri imageUri = Uri.fromFile(new File(imgPath));
        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);

        // 设置分享内容的类型
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // A wildcard image type lets any app that accepts images appear as a share target.
        shareIntent.setType("image/*");
        // 创建分享的Dialog
        MyApp.getInstance().startActivity(Intent.createChooser(shareIntent, "分享图片").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    //关闭通知栏
    @SuppressLint("WrongConstant")
    public static void closeNotification(Context context) {
        try {
            // The status bar service is fetched by its string name and collapsed by reflection;
            // API 16 and below expose a method named collapse, later versions collapsePanels.
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);
        } catch (Exception ex) {
            // A null service, a missing method or a refused invocation all end here and are only
            // printed, so capture carries on with the shade possibly still open.
            ex.printStackTrace();
        }
    }
    /**
     * 检查悬浮窗权限
     *
     * @param context
     * @return true 已允许或无法检测 ,false 未允许
     */
    public static boolean checkFloatPermission(Context context) {
        // Below API 19 no check is made and the permission counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // checkOp is invoked by reflection with the numeric op code noted below, the
                // calling UID and this package name; the boxed result is turned back into an int
                // through its string form.
                Class<?> c = Class.forName(appOpsMgr.getClass().getName());
                //AppOpsManager.OP_SYSTEM_ALERT_WINDOW
                int alphaWindow = Integer.valueOf(c.getDeclaredMethod("checkOp", int.class, int.class, String.class).invoke(appOpsMgr, 24, Binder.getCallingUid(), context.getPackageName()).toString());
                return alphaWindow == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                // Any reflection failure is treated as allowed, matching the javadoc's
                // cannot-detect case, so a true result does not prove the overlay was granted.
                return true;
            }
        } else {
            return true;
        }
    }
    //允许显示悬浮
    public static void gotoFloatSetting(Context context) {
        try {
            // Opens the system overlay-permission screen; the package: data URI scopes it to this
            // app, and any start failure is printed and ignored.
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置音量
     *
     * @param volume 0-100
     */
    public static void controlVolume(Context context, int volume) {
        // Volume is a percentage clamped to 0..100, then scaled to the stream's step count with
        // integer division, e.g. 50 with a maximum of 15 gives 750 / 100 = 7.
        if (volume < 0)
            volume = 0;
        if (volume > 100)
            volume = 100;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = volume * maxMusicVolume / 100;
        //超出
        if (volume >= maxMusicVolume) {
            volume = maxMusicVolume;
        }
        if (volume <= 0) {
            volume = 0;
        }
        // FLAG_SHOW_UI shows the system volume panel along with the change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                volume,
                AudioManager.FLAG_SHOW_UI);
    }
    /**
     * 获取最大音量
     *
     * @param context
     * @return maxMusicVolume
     */
    public static int getMaxVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    /**
     * 获取当前音量
     *
     * @param context
     * @return currentMusicVolume
     */
    public static int getCurrentVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
    public static int getSystemBrightness(Context context) {
        int systemBrightness = 0;
        try {
            // Reads the raw brightness setting; when it is absent, the exception is printed and 0
            // is returned.
            systemBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    //允许手动设置亮度
    public static void gotoSystemPermissionSetting(Context context) {
        try {
            // Opens the write-settings grant screen for this package, the access
            // stopAutoBrightness needs before it can write.
            intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止自动亮度调节
     *
     * @param context
     */
    public static void stopAutoBrightness(Context context) {
        // The write is not wrapped in a try, so it depends on write-settings access already being
        // granted (checkSystemSetting reports this); manual mode stops automatic adjustment from
        // changing the level.
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
    //拨打电话
    public static void call(Context context, String phoneNum){
        // Asks for CALL_PHONE at run time through Acp; the outcome arrives in one of the two
        // callbacks below.
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CALL_PHONE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // The grant is recorded through DataUtil first; ACTION_CALL with a tel:
                        // URI places the call directly instead of opening the dialer, which is why
                        // the permission is needed.
                        DataUtil.setPermission(MyApp.getContext(),true);
                        try {
                            intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:"+phoneNum);
                            intent.setData(data);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onDenied(List<String> permissions) {
                        // On denial the user gets two messages (a short text and a long resource
                        // string) and is sent to this app's details page to grant the permission
                        // by hand; a local intent is used here, not the shared field.
                        ToastUtil.ToastMessage(MyApp.getContext(),"缺少必要权限");
                        Toast.makeText(MyApp.getContext(),R.string.dfa, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + MyApp.getContext().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApp.getContext().startActivity(intent);
                    }
                });
    }
    //启动微信扫一扫
    public static void toolWxZxing(Context context){
        try {
            // getLaunchIntentForPackage returns null when the named package is not installed, so
            // the next line throws; that and any start failure are swallowed, leaving the call
            // with no effect.
            intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
    //支付宝付款码
    public static void toolZfbCode(Context context){
        try {
            // Opens the alipayqr URI with the saId shown; if no installed app handles it,
            // startActivity throws and the exception is dropped without logging.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000056");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
    //打开支付宝收款
    public static void openZfbShou(Context context){
        try {
            // Same launch pattern as toolZfbCode with a different saId; failures are dropped
            // silently.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000123");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
    //打开支付宝扫一扫
    public static void openZfbZxing(Context context){
        try {
            // Same launch pattern again with its own saId; an unhandled URI ends in the empty
            // catch.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Write-settings access needs an explicit grant only from API 23 on, so earlier versions
     * report true; the check uses the application context rather than the argument.
     */
    public static boolean checkSystemSetting(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(MyApp.getContext())) {
                return false;
            }else{
                return true;
            }
        }
        return true;
    }

}
