/*
 * Walks the app's chain of screens under Robolectric. Starting from the launcher intent, it builds
 * each activity with the intent that opened it and runs pending and delayed main-thread tasks so
 * timed hand-offs fire. It then prints the screen and takes the next started activity as the
 * following intent. The walk ends when a screen starts nothing.
 */
package com.ixvelix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone would: launches the manifest's launcher activity, follows each
 * screen that it opens, and prints each screen's name and texts.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws ClassNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher activity; if there is none, the intent is null and the
        // loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(Class.forName(
                    intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Flushes delayed posts such as the splash timer, so a screen that opens the next one
            // only after a delay is followed too.
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            // Only the first activity a screen started is followed; any others it started are
            // ignored.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // Empty text views print nothing, and groups are walked depth first in child order, so
        // texts appear in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
