/*
 * Robolectric tests of the consent flow. On a first launch the splash sends the user to
 * PrivacyConsentActivity, and the two links in the consent text open their document screens. The
 * decline and agree buttons store the choice under rk_sp_privacy, then either close the screen or
 * go on to the splash. Whether the protected runtime started is read from MainApplication's
 * private privacyProtectedRuntimeInitialized field, so renaming that field breaks these tests.
 */
package com.ixvelix;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private PrivacyConsentActivity consentScreen() {
        // setup takes the activity through create, start and resume, so its views and link spans
        // exist when a test reads them.
        return Robolectric.buildActivity(PrivacyConsentActivity.class).setup().get();
    }

    private boolean started() {
        return ReflectionHelpers.getField(app, "privacyProtectedRuntimeInitialized");
    }

    @Test
    public void firstLaunchOpensConsentScreenAndStartsNothing() {
        // Robolectric clears preferences between tests, so no consent is stored and the splash
        // must forward the user and finish at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyConsentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(started());
    }

    @Test
    public void eachLinkIsBlueAndOpensItsScreen() {
        PrivacyConsentActivity activity = consentScreen();
        TextView content = activity.findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();

        String[][] links = {{"《用户协议》", TermsActivity.class.getName()},
                {"《隐私政策》", PrivacyPolicyActivity.class.getName()}};
        for (String[] link : links) {
            // Takes the spans at the link's first character and requires exactly one, ending just
            // after the link text, so the whole bracketed title and nothing more is clickable.
            int start = text.toString().indexOf(link[0]);
            ClickableSpan[] spans = text.getSpans(start, start + 1, ClickableSpan.class);
            assertEquals(1, spans.length);
            assertEquals(start + link[0].length(), text.getSpanEnd(spans[0]));
            // The span paints into a fresh TextPaint so its colour can be read back and compared
            // with colorBlue.
            TextPaint paint = new TextPaint();
            spans[0].updateDrawState(paint);
            assertEquals(app.getColor(R.color.colorBlue), paint.getColor());

            // getNextStartedActivity also removes the intent it returns, so the second link's
            // check sees only its own start.
            spans[0].onClick(content);
            assertEquals(link[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void declineStoresFalseAndCloses() {
        PrivacyConsentActivity activity = consentScreen();
        activity.findViewById(R.id.btn_cancel).performClick();

        // The default of true shows that false was really written, not just missing; the agree
        // test uses the opposite default for the same reason.
        assertEquals(Boolean.FALSE, SPUtil.get(app, "rk_sp_privacy", true));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(started());
    }

    @Test
    public void agreeStoresTrueStartsEverythingAndOpensSplash() {
        // Feature flags are set up only here, because agreeing starts the React Native runtime,
        // while declining starts nothing.
        ReactNativeFeatureFlagsForTests.INSTANCE.setUp();
        PrivacyConsentActivity activity = consentScreen();
        activity.findViewById(R.id.btn_enter).performClick();

        assertEquals(Boolean.TRUE, SPUtil.get(app, "rk_sp_privacy", false));
        assertTrue(started());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preferencesKeepTheTypeGivenAndDefaultWhenMissing() {
        SPUtil.put(app, "count", 3);
        // An int put comes back as an Integer because the default 0 is an Integer, and a missing
        // key returns the String default unchanged.
        assertEquals(3, SPUtil.get(app, "count", 0));
        assertEquals("none", SPUtil.get(app, "missing", "none"));
    }
}
