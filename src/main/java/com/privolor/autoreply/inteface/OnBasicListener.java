/*
 * Callback for an operation's outcome: a success flag plus an accompanying string.
 */
package com.privolor.autoreply.inteface;

public interface OnBasicListener {
    void result(boolean b, String str);
}
