/*
 * Stand-in for the maker's accessibility library (not served by any registry): checks that its
 * accessibility service (InputAccessibilityService, declared in the app's manifest) is on, and
 * types text into the focused editable field through it.
 */
package com.xiaoyi.intentsdklibrary.SDK.Action;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class ActionAsSDK {
    private static final ActionAsSDK ourInstance = new ActionAsSDK();
    private Context mContext;

    public static ActionAsSDK getInstance() {
        return ourInstance;
    }

    private ActionAsSDK() {
    }

    public boolean checkAs(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName service = new ComponentName(context, InputAccessibilityService.class);
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Sets the text into the focused editable field of the window in front; false when the service
     * is not running or nothing editable has the focus.
     */
    public boolean inputTextByForm01(String text) {
        return mContext != null && InputAccessibilityService.setFocusedText(text);
    }
}
