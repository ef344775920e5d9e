/*
 * Hosts the React Native root view in a plain Activity: onCreate builds a ReactDelegate from the
 * application's ReactHost and loads the app, and every later lifecycle and back callback is passed
 * on to that one delegate.
 */
package com.ixvelix;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactDelegate;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * The React Native screen: shows the root of component "ixvelix" through the app's ReactHost.
 */
public class MainActivity extends Activity implements DefaultHardwareBackBtnHandler {
    /**
     * Set in onCreate; the resume, pause, destroy and back handlers all use it, so they rely on
     * onCreate having run first.
     */
    private ReactDelegate mReactDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactDelegate = new ReactDelegate(this,
                ((ReactApplication) getApplication()).getReactHost(), "ixvelix", null);
        // loadApp builds and starts the root view that getReactRootView returns next, so it has to
        // come first.
        mReactDelegate.loadApp();
        setContentView(mReactDelegate.getReactRootView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactDelegate.onHostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mReactDelegate.onHostPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReactDelegate.onHostDestroy();
    }

    @Override
    public void onBackPressed() {
        // React Native gets the back press first; only when it leaves it unhandled does the
        // default Activity behaviour, closing the screen, take over.
        if (!mReactDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JS passes the back press on, so it goes straight to the
        // default rather than back into the delegate.
        super.onBackPressed();
    }
}
