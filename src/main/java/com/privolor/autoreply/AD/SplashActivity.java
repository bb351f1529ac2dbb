/*
 * Launch screen that takes the user through agreement, permission and notice steps before opening
 * MainActivity. On the first run, a non-cancelable agreement dialog must be accepted. Then, unless
 * a grant was recorded earlier, an explanation dialog comes before the runtime request for
 * phone-state and storage permissions. After a grant the screen downloads a notice file and parses
 * it as JSON into XyNoticBean, storing it and its ad type in DataUtil. It then either opens
 * MainActivity directly or lets ADSDK show a splash ad first. A failed download or parse opens
 * MainActivity at once, while refusing the agreement or the permissions closes the screen.
 */
package com.privolor.autoreply.AD;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privolor.autoreply.AD.SDK.ADSDK;
import com.privolor.autoreply.Activity.MainActivity;
import com.privolor.autoreply.Activity.WebViewActivity;
import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.Bean.XyNoticBean;
import com.privolor.autoreply.R;
import com.privolor.autoreply.Util.DataUtil;
import com.privolor.autoreply.Util.FileUtils;
import com.privolor.autoreply.Util.LayoutDialogUtil;
import com.privolor.autoreply.Util.ToastUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";
    /**
     * Holds the agreement dialog so showTip can dismiss an earlier one and the button handlers can
     * close it.
     */
    private Dialog mDialog;
    /**
     * Shared by both agreement links; each click replaces it with a new WebViewActivity intent.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataUtil.setCheckSplashActivity(this, true);
        // Android needs requestWindowFeature before any content is set, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        showTip();
    }

    private void showTip() {
        // A true value means the agreement has not been accepted yet. Accepting it sets the value
        // to false, so the dialog shows only until the user agrees.
        if (DataUtil.getFirstTip(SplashActivity.this)) {
            // Closes any dialog still showing before a new one replaces the reference, so an older
            // one is not left on screen.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDialog(this, R.layout.dialog_xy_agreement);
            // Back presses and outside touches cannot close it, so the user must either agree or
            // cancel.
            mDialog.setCancelable(false);
            TextView id_content = mDialog.findViewById(R.id.id_content);
            TextView tv_server = mDialog.findViewById(R.id.tv_server);
            TextView tv_private = mDialog.findViewById(R.id.tv_private);
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);

            id_content.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");

            tv_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both links open local asset pages in WebViewActivity while the dialog stays
                    // open underneath.
                    mIntent = new Intent(SplashActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", "file:///android_asset/server.html");
                    startActivity(mIntent);
                }
            });

            tv_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntent = new Intent(SplashActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", "file:///android_asset/private.html");
                    startActivity(mIntent);
                }
            });

            // Cancelling closes the screen without saving anything, so the agreement appears again
            // on the next launch.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    finish();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saved before per() runs, so later launches skip the agreement even if the
                    // permission step then fails.
                    DataUtil.setFirstTip(SplashActivity.this, false);
                    mDialog.dismiss();
                    per();
                }
            });
        } else {
            per();
        }
    }

    private void per() {
        // A false value means no earlier grant was recorded, so the explanation dialog comes
        // first. After one grant, later launches go straight to the request.
        if (!DataUtil.getPermission(this)) {
            showPermissionDialog();
        } else {
            requestPermission();
        }
    }

    private void showPermissionDialog() {
        LayoutDialogUtil.showSureDialog(this,
                "温馨提示",
                "为保证能正常运行，软件需获取一些必须权限，请您选择授权或点击退出。\n\n注：\n1.承诺所有权限都出于APP运行需要；\n2.如发现有窃取用户隐私行为，请果断举报;\n3.如需了解每个权限用途，请前往设置处查看。",
                true, false,
                "退出", "开始授权", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean result) {
                        // A false result closes the screen; a true result starts the system
                        // permission request.
                        if (!result) {
                            finish();
                        } else {
                            requestPermission();
                        }
                    }
                }, false);
    }

    /**
     * 申请权限
     */
    private void requestPermission() {
        Acp.getInstance(SplashActivity.this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Records the grant so per() skips the explanation dialog from now on,
                        // then moves on to the notice download.
                        DataUtil.setPermission(SplashActivity.this, true);
                        downNotic();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // A denial shows a toast and opens this app's system settings page. The
                        // splash screen then closes, so the flow restarts only on the next launch.
                        ToastUtil.tip("缺少必要权限");
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    private void downNotic() {
        // Makes sure the download folder under external storage exists; FileCallBack writes the
        // file "nt.xy" into it.
        File f = new File(Environment.getExternalStorageDirectory() + "/Android");
        if (!f.exists()) {
            f.mkdirs();
        }
        OkHttpUtils
                .get()
                .url("https://api.notice-host.example/download/HelpVideo/autoreply/noticText.txt")
                .build()
                .execute(new FileCallBack(f.getAbsolutePath(), "nt.xy")
                {

                    @Override
                    public void inProgress(float progress, long total) {

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network error, MainActivity opens without any ad.
                        // DataUtil.nowNoticBean and the stored ad type keep whatever values they
                        // already had.
                        jumpMain();
                    }

                    @Override
                    public void onResponse(File response) {
                        if (response != null) {
                            //解析
                            String str = FileUtils.readFileToString(response);
                            Gson gson = new Gson();
                            XyNoticBean bean = null;
                            try {
                                bean = gson.fromJson(str, XyNoticBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (bean != null) {
                                // Kept in a static field so other screens can read the latest
                                // notice without downloading it again.
                                DataUtil.nowNoticBean = bean;
                                int adType = bean.getAdType();//广告开关
                                // Stored before judge() runs, because chooseADShow reads the ad type
                                // back from storage rather than from the bean.
                                DataUtil.setADType(MyApp.getContext(), adType);
                                judge(bean.getUploadVersion());
                            } else {
                                jumpMain();
                            }
                        } else {
                            jumpMain();
                        }
                    }
                });
    }

    /**
     * Finishing here means that pressing back in MainActivity does not return to the splash
     * screen.
     */
    private void jumpMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    private void judge(String uploadVersion) {
        try {
            // A version string containing "TEN" skips the splash ad here. Any other value, or none,
            // runs chooseADShow, and MainActivity opens only from its callback.
            if (uploadVersion != null && uploadVersion.contains("TEN")) {
                //走得广
                DataUtil.isGDT=true;
                jumpMain();
            } else {
                //走头条
                DataUtil.isGDT=false;
                // Example: with uploadVersion "V1" and a stored ad type of 0, chooseADShow calls
                // back right away and MainActivity opens. With any other type, MainActivity waits
                // until permissions are granted and the ad listener has reported back.
                ADSDK.getInstance().chooseADShow(this, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean result) {
                        jumpMain();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys so back cannot leave the screen midway. Every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
