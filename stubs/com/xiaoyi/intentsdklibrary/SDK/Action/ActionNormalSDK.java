/*
 * Stand-in for the maker's intent library (not served by any registry): clipboard and the
 * accessibility settings page.
 */
package com.xiaoyi.intentsdklibrary.SDK.Action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class ActionNormalSDK {
    private static final ActionNormalSDK ourInstance = new ActionNormalSDK();

    public static ActionNormalSDK getInstance() {
        return ourInstance;
    }

    private ActionNormalSDK() {
    }

    public void setCopyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public void gotoAssibilityPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
