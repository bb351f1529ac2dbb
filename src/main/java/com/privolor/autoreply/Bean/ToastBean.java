/*
 * The text is set once in the constructor and only read afterwards.
 */
package com.privolor.autoreply.Bean;

/**
 * EventBus message carrying a toast text; MyApp shows it on the main thread.
 */
public class ToastBean {
    private String value;

    public ToastBean(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
