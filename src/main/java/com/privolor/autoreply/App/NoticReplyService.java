/*
 * Each posted notification's title and body are joined into one text, and the stored reply rules
 * are walked in _id order. The first keyword contained in that text wins, reply() answers with
 * that rule's text, and no later rule is tried.
 */
package com.privolor.autoreply.App;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.privolor.autoreply.Bean.SQL.ReplyBean;
import com.privolor.autoreply.Bean.SQL.ReplyBeanSqlUtil;
import com.privolor.autoreply.Util.DoJobUtils;

/**
 * The auto-reply engine. While reply mode is on, a posted notification whose title or text holds
 * a keyword of a reply rule is answered with that rule's reply, through the notification's
 * direct-reply (RemoteInput) action.
 */
public class NoticReplyService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // DoJobUtils.isReply is a shared static flag; while it is off, nothing is read from the
        // database.
        if (!DoJobUtils.isReply) {
            return;
        }
        Notification notification = sbn.getNotification();
        // The parts are joined with a newline, so a keyword split across title and body only
        // matches if it contains that newline itself.
        String content = notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "\n"
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        // The whole table is read again for each notification, so rule edits apply at once; when
        // two rules match, the older row replies.
        for (ReplyBean replyBean : ReplyBeanSqlUtil.getInstance().searchAll()) {
            if (replyBean.getRule_list() == null) {
                continue;
            }
            for (String rule : replyBean.getRule_list()) {
                if (content.contains(rule)) {
                    reply(notification, replyBean.getReplyText());
                    return;
                }
            }
        }
    }

    private void reply(Notification notification, String text) {
        if (notification.actions == null) {
            return;
        }
        // Only the first action with at least one RemoteInput is used, and every input key of that
        // action receives the same reply text.
        for (Notification.Action action : notification.actions) {
            RemoteInput[] remoteInputs = action.getRemoteInputs();
            if (remoteInputs == null || remoteInputs.length == 0) {
                continue;
            }
            Intent intent = new Intent();
            Bundle results = new Bundle();
            for (RemoteInput remoteInput : remoteInputs) {
                results.putCharSequence(remoteInput.getResultKey(), text);
            }
            RemoteInput.addResultsToIntent(remoteInputs, intent, results);
            try {
                // A send that throws, for example on a cancelled PendingIntent, is only logged;
                // the return below stops any other action from being tried.
                action.actionIntent.send(this, 0, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }
}
