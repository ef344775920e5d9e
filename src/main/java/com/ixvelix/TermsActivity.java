package com.ixvelix;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The user agreement, opened from the consent screen's 《用户协议》 link.
 */
public class TermsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        showDocument(this, "terms.html");
    }

    /**
     * Puts a WebView into web_view_container and loads the named document of assets/docs.
     */
    static void showDocument(Activity activity, String document) {
        WebView webView = new WebView(activity);
        ((ViewGroup) activity.findViewById(R.id.web_view_container)).addView(webView);
        webView.loadUrl("file:///android_asset/docs/" + document);
    }
}
