package com.ixvelix;

import android.app.Activity;
import android.os.Bundle;

/**
 * The privacy policy, opened from the consent screen's 《隐私政策》 link.
 */
public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        TermsActivity.showDocument(this, "privacy.html");
    }
}
