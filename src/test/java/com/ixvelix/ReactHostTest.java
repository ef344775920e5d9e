/*
 * Robolectric tests of MainApplication's ReactNativeHost and of HotUpdateCompatibility. They check
 * which JS bundle file the host picks, which packages it lists, and when a downloaded bundle
 * folder may be loaded. The host's protected methods are called by reflection.
 */
package com.ixvelix;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.shell.MainReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.wonday.orientation.OrientationPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReactHostTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private final ReactNativeHost host = app.getReactNativeHost();

    /**
     * Creates the folder if needed and writes the text as UTF-8, replacing any earlier file, so
     * one folder can be rewritten step by step.
     */
    private static File write(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        return Files.writeString(new File(dir, name).toPath(), text).toFile();
    }

    @Test
    public void bundleIsTheHotUpdateOnlyForBuild271() throws Exception {
        // With no hotupdate folder, the host returns no bundle file.
        assertNull(ReflectionHelpers.callInstanceMethod(host, "getJSBundleFile"));

        File dir = new File(app.getFilesDir(), "hotupdate/bundles/current");
        File bundle = write(dir, "index.bundle", "var a = 1;");
        // The downloaded bundle is used only while native-build.txt names 271; rewriting it to 270
        // turns the bundle off again, and the trailing newline is accepted.
        write(dir, "native-build.txt", "271\n");
        assertEquals(bundle.getAbsolutePath(), ReflectionHelpers.callInstanceMethod(host, "getJSBundleFile"));

        write(dir, "native-build.txt", "270\n");
        assertNull(ReflectionHelpers.callInstanceMethod(host, "getJSBundleFile"));
    }

    @Test
    public void packagesAreTheAutolinkedListThenTheAppsOwn() {
        List<?> packages = ReflectionHelpers.callInstanceMethod(host, "getPackages");
        // The two packages from PackageList come first, in their order, and DqNativeApiPackage is
        // appended last.
        assertEquals(3, packages.size());
        assertTrue(packages.get(0) instanceof MainReactPackage);
        assertTrue(packages.get(1) instanceof OrientationPackage);
        assertTrue(packages.get(2) instanceof DqNativeApiPackage);
    }

    @Test
    public void canLoadNeedsANonEmptyBundleAndOnlyTheExpectedBuildLine() throws Exception {
        File dir = new File(app.getCacheDir(), "bundle");
        // canLoad refuses a missing folder, an empty index.bundle, a different build, a build file
        // with a second line and a missing build file; it accepts a non-empty bundle with exactly
        // "271".
        assertFalse(HotUpdateCompatibility.canLoad(dir, "271"));
        write(dir, "index.bundle", "");
        write(dir, "native-build.txt", "271");
        assertFalse(HotUpdateCompatibility.canLoad(dir, "271"));

        write(dir, "index.bundle", "var a = 1;");
        assertTrue(HotUpdateCompatibility.canLoad(dir, "271"));
        assertFalse(HotUpdateCompatibility.canLoad(dir, "272"));
        write(dir, "native-build.txt", "271\n272");
        assertFalse(HotUpdateCompatibility.canLoad(dir, "271"));
        new File(dir, "native-build.txt").delete();
        assertFalse(HotUpdateCompatibility.canLoad(dir, "271"));
    }
}
