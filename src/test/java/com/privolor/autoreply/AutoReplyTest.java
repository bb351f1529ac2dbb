/*
 * Tests the reply toggle and NoticReplyService's answers. The toggle test fires the floatViewReply
 * broadcast, then checks the flag, the toast and the floating button's background, read by
 * reflection. The rule test stores two ReplyBean rows with keyword lists and feeds the service
 * fake chat notifications. Each notification's reply action is a broadcast PendingIntent with a
 * RemoteInput, and the test reads back the text the service put into those broadcasts.
 */
package com.privolor.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.ImageView;

import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.App.NoticReplyService;
import com.privolor.autoreply.Bean.SQL.ReplyBean;
import com.privolor.autoreply.Bean.SQL.ReplyBeanSqlUtil;
import com.privolor.autoreply.Util.DoJobUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * Reply mode on the reply button, and notifications answered by the rules.
 */
public class AutoReplyTest extends AppTest {
    /**
     * Action of the PendingIntent in every fake notification; sentReplies filters the recorded
     * broadcasts by it.
     */
    private static final String REPLY_ACTION = "chat.REPLY";

    private static int replyButtonBackground() {
        // Read by field name, so renaming mImgReply in MyApp breaks this test only when it runs.
        ImageView button = ReflectionHelpers.getField(MyApp.getInstance(), "mImgReply");
        Drawable background = button.getBackground();
        // Resource id the drawable was inflated from, which tells the red background from the
        // plain one.
        return shadowOf(background).getCreatedFromResId();
    }

    @Test
    public void replyButtonTogglesReplyModeAndItsColour() {
        // The first press starts from false, the value resetStatics leaves behind.
        app().sendBroadcast(new Intent("floatViewReply").setPackage(app().getPackageName()));
        idle();
        assertTrue(DoJobUtils.isReply);
        assertEquals("自动回复已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bg_float_red, replyButtonBackground());

        // The second press uses the direct call and must flip the toast and colour back.
        DoJobUtils.replyMethod();
        idle();
        assertFalse(DoJobUtils.isReply);
        assertEquals("自动回复已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bg_float, replyButtonBackground());
    }

    private static StatusBarNotification chat(String title, String text) {
        // FLAG_MUTABLE lets the sender fill the RemoteInput results into the intent when it fires.
        PendingIntent reply = PendingIntent.getBroadcast(app(), 0, new Intent(REPLY_ACTION), PendingIntent.FLAG_MUTABLE);
        Notification notification = new Notification.Builder(app(), "chat")
                .setContentTitle(title)
                .setContentText(text)
                .addAction(new Notification.Action.Builder(null, "回复", reply)
                        .addRemoteInput(new RemoteInput.Builder("reply_text").build()).build())
                .build();
        // Same package and id for every post; only the title and text differ between calls.
        return new StatusBarNotification("chat.app", "chat.app", 1, null, Process.myUid(), 0, notification,
                Process.myUserHandle(), null, 0);
    }

    /**
     * The replies sent through the notifications' RemoteInput actions.
     */
    private static List<String> sentReplies() {
        String[] replies = shadowOf(app()).getBroadcastIntents().stream()
                .filter(intent -> REPLY_ACTION.equals(intent.getAction()))
                .map(intent -> {
                    // The bundle the sender added under reply_text; a matching broadcast without
                    // it would fail here.
                    Bundle results = RemoteInput.getResultsFromIntent(intent);
                    return results.getCharSequence("reply_text").toString();
                }).toArray(String[]::new);
        return Arrays.asList(replies);
    }

    @Test
    public void notificationWithAKeywordGetsItsRulesReplyOnlyWhileOn() {
        ReplyBeanSqlUtil.getInstance().add(new ReplyBean(null, "1", "text", "您好，我现在不在", Arrays.asList("在吗", "你好"), "", "", "", 0, "", "", false));
        ReplyBeanSqlUtil.getInstance().add(new ReplyBean(null, "2", "text", "价格请看主页", Arrays.asList("多少钱", "价格"), "", "", "", 0, "", "", false));
        NoticReplyService service = Robolectric.buildService(NoticReplyService.class).create().get();

        // Reply mode is still off, so a matching keyword sends nothing.
        service.onNotificationPosted(chat("小王", "这个多少钱？"));
        assertTrue(sentReplies().isEmpty());

        DoJobUtils.replyMethod();
        service.onNotificationPosted(chat("小王", "这个多少钱？"));
        service.onNotificationPosted(chat("小李", "明天见"));
        service.onNotificationPosted(chat("你好", "小张"));
        // 多少钱 in the text matches rule 2, 明天见 matches nothing, and 你好 as the title matches rule 1,
        // so titles are searched as well as text; replies keep posting order.
        assertEquals(Arrays.asList("价格请看主页", "您好，我现在不在"), sentReplies());
    }
}
