/*
 * Base for every screen that must close together: after the normal set-up, each new screen adds
 * itself to MyApp's activity registry.
 */
package com.privolor.autoreply.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privolor.autoreply.App.MyApp;

/**
 * Registers each screen with MyApp, so that exit() finishes it.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }
}
