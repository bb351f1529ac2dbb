/*
 * Shows a fixed help layout for the word library; it reads no extras and keeps no state.
 */
package com.privolor.autoreply.Activity;

import android.os.Bundle;

import com.privolor.autoreply.R;

/**
 * How to use the word library.
 */
public class HelpLibActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_lib);
    }
}
