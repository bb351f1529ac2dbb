/*
 * Rebuilds the permission list every time the screen comes to the front, so coming back from a
 * settings page shows the new state. onResume clears the layout and calls addItem once per
 * permission, passing its current check result and a Runnable that opens the page where it is
 * granted. The overlay row always appears. The accessibility and notification rows appear only
 * when the flag is absent or names the reply module. One more row appears only on the device maker
 * that PhoneUtil matches.
 */
package com.privolor.autoreply.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolor.autoreply.R;
import com.privolor.autoreply.Util.CheckUtil;
import com.privolor.autoreply.Util.PhoneUtil;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;

/**
 * The permissions a module needs (extra "flagName": lib, reply, question; none = all), each with
 * its state; a tap opens its system page. The same checks as the modules' checkMethod.
 */
public class PermissionActivity extends BaseActivity {
    private LinearLayout mIdLayout;
    private String mFlagName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        mIdLayout = findViewById(R.id.id_layout);
        mFlagName = getIntent().getStringExtra("flagName");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without clearing, each resume would append a second copy of every row.
        mIdLayout.removeAllViews();
        // A missing flagName extra means all permissions. A flag of lib or question gets only the
        // overlay row, plus the maker row where it applies, since that row ignores the flag.
        boolean all = mFlagName == null;
        addItem("悬浮窗权限", CheckUtil.checkOp(this), new Runnable() {
            @Override
            public void run() {
                CheckUtil.gotoFloatPermissionSetting(PermissionActivity.this);
            }
        });
        if (all || "reply".equals(mFlagName)) {
            addItem("无障碍权限", ActionAsSDK.getInstance().checkAs(this), new Runnable() {
                @Override
                public void run() {
                    ActionNormalSDK.getInstance().gotoAssibilityPermissionSetting(PermissionActivity.this);
                }
            });
            addItem("通知使用权", CheckUtil.checkNotic(this), new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }
            });
        }
        if (PhoneUtil.getPhoneCompany().equals("xiaomi")) {
            addItem("后台弹出界面权限", CheckUtil.checkXiaoMiOP(this), new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.putExtra("extra_pkgname", getPackageName());
                    // If no activity handles the maker's permission-editor intent, fall back to
                    // this app's standard details page so the tap still opens something.
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                    }
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Inflates one row that shows the name and an on/off state text; tapping anywhere on the row
     * runs gotoSetting.
     */
    private void addItem(String name, boolean isOpen, final Runnable gotoSetting) {
        View item = View.inflate(this, R.layout.item_permission, null);
        ((TextView) item.findViewById(R.id.id_name)).setText(name);
        ((TextView) item.findViewById(R.id.id_state)).setText(isOpen ? "已开启" : "未开启，去开启");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSetting.run();
            }
        });
        mIdLayout.addView(item);
    }
}
