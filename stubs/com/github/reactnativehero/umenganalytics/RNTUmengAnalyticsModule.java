// Stand-in for the analytics module of an npm package that no registry here serves; it wraps an
// outside analytics service, which is not rebuilt. It only logs that analytics would start.
package com.github.reactnativehero.umenganalytics;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class RNTUmengAnalyticsModule {
    public static void init(Application application, Bundle metaData, boolean debug) {
        Log.i("UmengAnalytics", "analytics stand-in started for " + application.getPackageName());
    }
}
