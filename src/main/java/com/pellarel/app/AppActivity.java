/*
 * Base activity that caches the running application as AppApplication and keeps one Handler for
 * subclasses.
 */
package com.pellarel.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.library.controller.BaseActivity;

public class AppActivity extends BaseActivity {

    public AppApplication application;
    public Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set while the parent's onCreate
        // runs.
        application = (AppApplication) getApplication();
        super.onCreate(savedInstanceState);
    }
}
