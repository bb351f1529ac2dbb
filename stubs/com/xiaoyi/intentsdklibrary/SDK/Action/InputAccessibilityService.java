/*
 * Stand-in for the maker's accessibility service (see ActionAsSDK).
 */
package com.xiaoyi.intentsdklibrary.SDK.Action;

import android.accessibilityservice.AccessibilityService;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class InputAccessibilityService extends AccessibilityService {
    private static InputAccessibilityService sService;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        sService = this;
    }

    @Override
    public void onDestroy() {
        sService = null;
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    static boolean setFocusedText(String text) {
        AccessibilityNodeInfo root = sService == null ? null : sService.getRootInActiveWindow();
        AccessibilityNodeInfo focus = root == null ? null : root.findFocus(AccessibilityNodeInfo.FOCUS_INPUT);
        if (focus == null || !focus.isEditable()) {
            return false;
        }
        Bundle arguments = new Bundle();
        arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
        return focus.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
    }
}
