// Stand-in for the phone's native libraries: a Robolectric shadow of SoLoader that loads nothing,
// since React Native's native libraries cannot load on the JVM.
package com.ixvelix;

import android.content.Context;

import com.facebook.soloader.ExternalSoMapping;
import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, ExternalSoMapping mapping) {
    }

    @Implementation
    protected static boolean loadLibrary(String name) {
        return true;
    }
}
