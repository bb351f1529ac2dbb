/*
 * The flag is fixed when the message is built and is only read afterwards.
 */
package com.privolor.autoreply.Bean;

/**
 * EventBus message telling whether auto-reply mode is on; MyApp colours the reply float by it.
 */
public class IsReplyBean {
    private boolean reply;

    public IsReplyBean(boolean reply) {
        this.reply = reply;
    }

    public boolean isReply() {
        return reply;
    }
}
