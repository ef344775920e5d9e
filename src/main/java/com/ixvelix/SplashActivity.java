package com.ixvelix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The launcher. Without stored privacy consent it hands over to PrivacyConsentActivity; with it,
 * it shows the splash and then opens the React Native screen.
 */
public class SplashActivity extends Activity {
    private static final long SPLASH_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!((MainApplication) getApplication()).isPrivacyConsentAccepted()) {
            startActivity(new Intent(this, PrivacyConsentActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }, SPLASH_MILLIS);
    }
}
