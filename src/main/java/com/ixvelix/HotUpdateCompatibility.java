/*
 * Decides whether a bundle directory may be loaded: index.bundle must be a readable, non-empty
 * file, and native-build.txt must contain exactly one line equal to the expected build id.
 */
package com.ixvelix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public final class HotUpdateCompatibility {
    private HotUpdateCompatibility() {
    }

    public static boolean canLoad(File bundleDirectory, String expectedNativeBuildId) {
        File bundle = new File(bundleDirectory, "index.bundle");
        if (!bundle.isFile() || !bundle.canRead() || bundle.length() == 0) {
            return false;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(bundleDirectory,
                "native-build.txt")))) {
            // A missing file, an empty file, an extra line or a null id all return false.
            return expectedNativeBuildId.equals(reader.readLine()) && reader.readLine() == null;
        } catch (Exception error) {
            return false;
        }
    }
}
