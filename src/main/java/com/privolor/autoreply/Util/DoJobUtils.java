/*
 * Entry points for the floating buttons and notifications: the library and question ones open
 * their menu dialogs, and the reply one flips the shared isReply flag, posts the new value on the
 * default EventBus and shows a toast.
 */
package com.privolor.autoreply.Util;

import com.privolor.autoreply.Bean.IsReplyBean;

import org.greenrobot.eventbus.EventBus;

/**
 * What each module's floating button and notification do.
 */
public class DoJobUtils {
    /**
     * Auto-reply mode; App.NoticReplyService answers notifications only while it is on.
     */
    public static boolean isReply;

    public static void libMethod() {
        LayoutDialogUtil.showMenuLib();
    }

    public static void questionMethod() {
        LayoutDialogUtil.showMenuQuestion();
    }

    public static void replyMethod() {
        // The flag flips before the post, so subscribers and the toast both see the new value.
        isReply = !isReply;
        EventBus.getDefault().post(new IsReplyBean(isReply));
        ToastUtil.tip(isReply ? "自动回复已开启" : "自动回复已关闭");
    }
}
