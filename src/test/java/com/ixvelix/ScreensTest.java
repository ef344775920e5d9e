/*
 * Robolectric tests of the screens reached after consent. With consent stored, application
 * start-up sets up the protected runtime, and the splash shows the app name, waits out its delay,
 * then opens MainActivity. The terms and privacy screens each show their title and load their
 * document from assets/docs into a WebView.
 */
package com.ixvelix;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void withConsentStoredStartStartsEverythingShowsSplashThenMain() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Consent and feature flags are set before onCreate is called again by hand, so the
        // start-up that needs consent runs during the test.
        SPUtil.put(app, "rk_sp_privacy", true);
        ReactNativeFeatureFlagsForTests.INSTANCE.setUp();
        app.onCreate();
        assertTrue(ReflectionHelpers.<Boolean>getField(app, "privacyProtectedRuntimeInitialized"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The app name is looked up as the first child of the layout's root group, so reordering
        // activity_splash breaks this check.
        TextView name = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), name.getText().toString());
        // Nothing is started until the delayed task runs.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Runs the one-second delayed post at once; after it, MainActivity has been started and
        // the splash is finishing.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void documentScreensShowTitleAndLoadTheirDocument() throws Exception {
        assertDocument(TermsActivity.class, R.string.opt_terms, "terms.html");
        assertDocument(PrivacyPolicyActivity.class, R.string.opt_privacy, "privacy.html");
    }

    private static void assertDocument(Class<? extends Activity> screen, int title, String document)
            throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(activity.getString(title),
                ((TextView) activity.findViewById(R.id.titlebar)).getText().toString());
        ViewGroup container = activity.findViewById(R.id.web_view_container);
        // showDocument adds the WebView as the container's first child, and the shadow records the
        // URL that was passed to loadUrl.
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals("file:///android_asset/docs/" + document, shadowOf(webView).getLastLoadedUrl());
        try (InputStream asset = activity.getAssets().open("docs/" + document)) {
            // The asset must exist and hold some text, so a renamed or empty document fails here.
            assertFalse(new String(asset.readAllBytes(), "UTF-8").isEmpty());
        }
    }
}
