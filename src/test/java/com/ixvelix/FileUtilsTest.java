/*
 * Robolectric tests of FileUtils that write real files under the emulated external storage root
 * and the app's own folders, then read them back with FileUtils.getFile. They cover moving files
 * to the app-specific storage path, copying assets, saving, deleting and saving bitmaps. The tests
 * share only FileUtils' static fields, and the migration test resets one of those by reflection.
 */
package com.ixvelix;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The copy targets of copyAssetsToSD and the later checks are resolved against this root, so
     * the tests expect those methods to write relative to it.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Reads an asset whole as UTF-8, giving the expected text for each copy check.
     */
    private String asset(String name) throws IOException {
        try (InputStream in = app.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void storagePathIsTheAppsOwnFolderAndMigratesOldFilesOnce() {
        // Without a Context, the old base path itself comes back and nothing is moved.
        assertEquals(FileUtils.basePath, FileUtils.getStoragePath(null));
        // Clears the cached app-specific path so the next call with a Context works it out again
        // and runs the move within this test.
        ReflectionHelpers.setStaticField(FileUtils.class, "appSpecificPath", null);
        new File(FileUtils.basePath).mkdirs();
        FileUtils.saveFile("old", FileUtils.basePath + "a.txt");
        FileUtils.saveFile("old", FileUtils.basePath + "b.txt");
        // b.txt already exists in the new folder, so moving the old files must keep its "new" text
        // rather than overwrite it with "old".
        File kept = new File(app.getExternalFilesDir(null), "ixvelix/b.txt");
        kept.getParentFile().mkdirs();
        FileUtils.saveFile("new", kept.getPath());

        String path = FileUtils.getStoragePath(app);
        assertEquals(new File(app.getExternalFilesDir(null), "ixvelix") + "/", path);
        assertEquals("old", FileUtils.getFile(path + "a.txt"));
        assertEquals("new", FileUtils.getFile(path + "b.txt"));

        // A file added to the old folder after the move stays there: the second call returns the
        // same path and does not move files again.
        FileUtils.saveFile("later", FileUtils.basePath + "c.txt");
        assertEquals(path, FileUtils.getStoragePath(app));
        assertFalse(new File(path, "c.txt").exists());
    }

    @Test
    public void assetCopies() throws IOException {
        // Copies the docs asset folder to copy/docs under the storage root; each copied file must
        // equal its asset as text.
        FileUtils.copyAssetsToSD(app, "docs", "copy/docs");
        assertEquals(asset("docs/terms.html"), FileUtils.getFile(new File(root, "copy/docs/terms.html").getPath()));
        assertEquals(asset("docs/privacy.html"), FileUtils.getFile(new File(root, "copy/docs/privacy.html").getPath()));

        String existing = new File(root, "existing.html").getPath();
        FileUtils.saveFile("mine", existing);
        // copyFileNotExists leaves a target that already exists untouched.
        FileUtils.copyFileNotExists(app, "docs/terms.html", existing);
        assertEquals("mine", FileUtils.getFile(existing));

        File target = new File(root, "fast/terms.html");
        FileUtils.copyAssetToFileFast(app, "docs/terms.html", target);
        assertEquals(asset("docs/terms.html"), FileUtils.getFile(target.getPath()));
        File missing = new File(root, "fast/missing.html");
        // A missing asset must throw IOException and leave no target file behind.
        assertThrows(IOException.class, () -> FileUtils.copyAssetToFileFast(app, "docs/missing.html", missing));
        assertFalse(missing.exists());

        // readFromAsset gives the asset with its line breaks dropped, so "a\nb" would read as
        // "ab".
        assertEquals(asset("docs/terms.html").replace("\n", ""), FileUtils.readFromAsset(app, "docs/terms.html"));
    }

    @Test
    public void saveGetDeleteAndBitmap() {
        String path = new File(app.getFilesDir(), "note.json").getPath();
        FileUtils.saveFile("{\"a\":1}", path);
        assertEquals("{\"a\":1}", FileUtils.getFile(path));
        FileUtils.deletefile(path);
        assertNull(FileUtils.getFile(path));

        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        String image = new File(app.getFilesDir(), "image.png").getPath();
        FileUtils.saveBitmap(bitmap, image, Bitmap.CompressFormat.PNG);
        Bitmap decoded = BitmapFactory.decodeFile(image);
        assertEquals(4, decoded.getWidth());
        assertEquals(3, decoded.getHeight());
        // Counts the process's open file descriptors in /proc/self/fd before a second save; an
        // equal count afterwards shows that saveBitmap closes its stream.
        int open = new File("/proc/self/fd").list().length;
        FileUtils.saveBitmap(bitmap, image, Bitmap.CompressFormat.PNG);
        assertEquals(open, new File("/proc/self/fd").list().length);
    }
}
