/*
 * Privacy consent screen that shows the consent text with the two agreement titles as tappable
 * links, each opening its own document activity. Cancel stores false under the preference key that
 * MainApplication reads, then closes the screen. Enter stores true, starts the deferred
 * application setup, and moves to the splash screen with no transition animation.
 */
package com.ixvelix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.engineer.linktextview.Linker;

import java.util.ArrayList;
import java.util.List;

public class PrivacyConsentActivity extends Activity {
    private static final String SP_PRIVACY = "rk_sp_privacy";
    /**
     * These exact strings also appear in the body text, because the link callback matches the
     * tapped text against them.
     */
    private static final String USER_AGREEMENT = "《用户协议》";
    private static final String PRIVACY_POLICY = "《隐私政策》";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_consent);
        bindContent();
    }

    private void bindContent() {
        TextView content = findViewById(R.id.tvContent);
        Button cancel = findViewById(R.id.btn_cancel);
        Button enter = findViewById(R.id.btn_enter);

        List<String> links = new ArrayList<>();
        links.add(USER_AGREEMENT);
        links.add(PRIVACY_POLICY);
        new Linker.Builder()
                .content("亲！\n" +
                        "        我们深知个人信息对您的重要性！\n" +
                        "        我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。\n" +
                        "        请您使用前重复阅读并认可我们的《用户协议》和《隐私政策》")
                .textView(content)
                .links(links)
                .linkColor(ContextCompat.getColor(this, R.color.colorBlue))
                .addOnLinkClickListener((view, text) -> {
                    if (USER_AGREEMENT.equals(text)) {
                        startActivity(new Intent(this, TermsActivity.class));
                    } else if (PRIVACY_POLICY.equals(text)) {
                        startActivity(new Intent(this, PrivacyPolicyActivity.class));
                    }
                })
                .apply();

        cancel.setOnClickListener(view -> {
            SPUtil.put(this, SP_PRIVACY, false);
            finish();
        });
        enter.setOnClickListener(view -> {
            // The flag is stored before initializeAfterPrivacyConsent because that method checks
            // it again and would refuse to initialize otherwise.
            SPUtil.put(this, SP_PRIVACY, true);
            ((MainApplication) getApplication()).initializeAfterPrivacyConsent();
            startActivity(new Intent(this, SplashActivity.class));
            overridePendingTransition(0, 0);
            finish();
        });
    }
}
