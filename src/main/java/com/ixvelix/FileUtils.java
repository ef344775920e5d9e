/*
 * Static helpers that resolve the app's storage directory and copy, write, read and delete files,
 * mostly between the APK's assets and the filesystem. getStoragePath returns the legacy
 * external-storage path below API 33 or when no Context is given. On API 33+ it builds an
 * app-specific directory on the first call, caches it in a static field, and on that first call
 * copies top-level files from the legacy directory into it. Asset copying offers a recursive tree
 * copier rooted at external storage, a copy-if-absent variant, and copyAssetToFileFast, which
 * tries a file-descriptor copy before a plain stream copy and then checks the result. Most helpers
 * catch their errors; copyFileNotExists and copyAssetToFileFast delete the partial target and
 * rethrow.
 */
package com.ixvelix;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Legacy root under shared external storage. It is returned below API 33 and for a null
     * Context, and it is the source directory for migrateOldData.
     */
    @Deprecated
    public static String basePath = Environment.getExternalStorageDirectory() + "/ixvelix/";

    /**
     * 1 << 20 is 1,048,576 bytes; only copyStream uses it, so copyAssetToFileFast moves large
     * assets in few read calls.
     */
    private static final int COPY_BUFFER_SIZE = 1 << 20;

    /**
     * Cached app-specific root ending in "/ixvelix/". It is null until the first API 33+ call with
     * a Context sets it, so directory creation and migration happen once per process.
     */
    private static String appSpecificPath = null;

    /**
     * The returned path always ends in "/ixvelix/". A null Context gets the legacy path even on
     * API 33+, and the cache is left untouched.
     */
    public static String getStoragePath(Context context) {
        if (context == null) {
            return basePath;
        }
        
        if (Build.VERSION.SDK_INT >= 33) {
            if (appSpecificPath == null) {
                File dir = context.getExternalFilesDir(null);
                if (dir != null) {
                    appSpecificPath = dir.getAbsolutePath() + "/ixvelix/";
                } else {
                    // getExternalFilesDir returns null when shared storage is unavailable, so the
                    // internal files directory is the fallback.
                    appSpecificPath = context.getFilesDir().getAbsolutePath() + "/ixvelix/";
                }
                File appDir = new File(appSpecificPath);
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                // This must run after appSpecificPath is assigned, because migrateOldData reads
                // that field as its destination.
                migrateOldData(context);
            }
            return appSpecificPath;
        } else {
            return basePath;
        }
    }

    /**
     * Copies only regular files at the top level of the legacy directory. Subdirectories are
     * skipped, and a file already present in the new directory is left as it is, so repeated runs
     * never overwrite. Any exception is printed and ends the migration.
     */
    private static void migrateOldData(Context context) {
        try {
            File oldDir = new File(basePath);
            File newDir = new File(appSpecificPath);
            if (oldDir.exists() && oldDir.isDirectory()) {
                File[] files = oldDir.listFiles();
                // listFiles returns null on an I/O error, which this check treats like an empty
                // directory.
                if (files != null && files.length > 0) {
                    if (!newDir.exists()) {
                        newDir.mkdirs();
                    }
                    for (File file : files) {
                        if (file.isFile()) {
                            File newFile = new File(newDir, file.getName());
                            if (!newFile.exists()) {
                                copyFile(file, newFile);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Byte-for-byte copy that overwrites dst. Errors are printed, not thrown, and dst is deleted.
     */
    private static void copyFile(File src, File dst) {
        try (FileInputStream fis = new FileInputStream(src);
             FileOutputStream fos = new FileOutputStream(dst)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the half-written dst matters because migrateOldData skips targets that
            // already exist and would otherwise never retry this file.
            dst.delete();
        }
    }

    /**
     * Delegates unchanged to copyAssetsToDst.
     */
    public static void copyAssetsToSD(Context mContext, String SrcPath, String SDPath) {
        copyAssetsToDst(mContext, SrcPath, SDPath);
    }

    /**
     * Recursively mirrors an asset path under external storage. AssetManager.list gives the
     * children of a directory and an empty array for a file, so a non-empty list creates dstPath
     * and recurses into each child, while an empty list copies srcPath as a single file. Example:
     * srcPath "data" and dstPath "out" with child "q.json" recurses into "data/q.json" →
     * "out/q.json".
     */
    public static void copyAssetsToDst(Context mContext, String srcPath, String dstPath) {
        try {
            String[] fileNames = mContext.getAssets().list(srcPath);
            if (fileNames.length > 0) {
                File file = new File(Environment.getExternalStorageDirectory(), dstPath);
                if (!file.exists())
                    file.mkdirs();
                for (String fileName : fileNames) {
                    // An empty srcPath lists the asset root, and its children must be opened
                    // without a leading separator.
                    if (!srcPath.equals("")) {
                        copyAssetsToDst(mContext, srcPath + File.separator + fileName, dstPath + File.separator + fileName);
                    } else {
                        copyAssetsToDst(mContext, fileName, dstPath + File.separator + fileName);
                    }
                }
            } else {
                // The parent directory comes from the enclosing directory-level call, which ran
                // mkdirs on dstPath before recursing.
                File outFile = new File(Environment.getExternalStorageDirectory(), dstPath);
                try (InputStream is = mContext.getAssets().open(srcPath);
                     FileOutputStream fos = new FileOutputStream(outFile)) {
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if anything already exists at filePath. On an I/O error the partial file is
     * deleted and the error propagates to the caller.
     */
    public static void copyFileNotExists(Context mContext, String fileName, String filePath) throws IOException {
        File file = new File(filePath);
        if (file.exists()) {
            return;
        }
        // try-with-resources closes both streams before the catch runs, so the delete below acts
        // on a closed file.
        try (InputStream myInput = mContext.getAssets().open(fileName);
             OutputStream myOutput = new FileOutputStream(filePath)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }

    /**
     * Writes at quality 100 in the given format, or JPEG when format is null. Lossless formats
     * such as PNG ignore the quality value.
     */
    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        Bitmap.CompressFormat compressFormat = format == null ? Bitmap.CompressFormat.JPEG : format;
        try (FileOutputStream os = new FileOutputStream(new File(path))) {
            bitmap.compress(compressFormat, 100, os);
            os.flush();
        } catch (IOException e) {
        }
    }

    /**
     * Replaces the file's contents with json encoded in the platform default charset. The file is
     * deleted and recreated first. The parent directory must already exist, or createNewFile
     * throws and the error is printed.
     */
    public static void saveFile(String json, String filePath) {
        try {
            File destFile = new File(filePath);
            if (destFile.exists()) {
                destFile.delete();
            }
            destFile.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(destFile)) {
                fos.write(json.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a file or an empty directory. The boolean result is ignored, so a missing path
     * causes no error.
     */
    public static void deletefile(String path) {
        try {
            File destFile = new File(path);
            destFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into memory and decodes it with the platform default charset. Returns
     * null if the file cannot be opened or read.
     */
    public static String getFile(String path) {
        try (FileInputStream fis = new FileInputStream(new File(path))) {
            byte[] b = new byte[1024];
            int n;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            byte[] data = bos.toByteArray();
            bos.close();
            return new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins the asset's lines with their terminators dropped, so "a\nb" comes back as "ab".
     * Returns null on an I/O error.
     */
    public static String readFromAsset(Context mContext, String fileName) {
        try (InputStream is = mContext.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the target's parent directory, then tries copyUncompressedAsset and falls back to
     * copyAssetStream when that returns false. A missing or empty result is then rejected. Any
     * IOException, including that rejection, deletes the target before it is rethrown.
     */
    public static void copyAssetToFileFast(Context context, String assetName, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parent.mkdirs();
        }

        try {
            boolean copied = copyUncompressedAsset(context, assetName, target);
            if (!copied) {
                copyAssetStream(context, assetName, target);
            }
            // A zero-length asset is therefore reported as a failure, the same as a copy that
            // wrote nothing.
            if (!target.exists() || target.length() == 0) {
                throw new IOException("Copied asset is empty: " + assetName);
            }
        } catch (IOException e) {
            deleteQuietly(target);
            throw e;
        }
    }

    // Copies via the asset's file descriptor; returns false when the asset is compressed or the copy is incomplete.
    private static boolean copyUncompressedAsset(Context context, String assetName, File target) {
        // openFd throws for assets stored compressed in the APK, and the catch turns that into
        // false so the stream fallback runs.
        try (AssetFileDescriptor descriptor = context.getAssets().openFd(assetName)) {
            try (InputStream input = descriptor.createInputStream();
                 FileOutputStream output = new FileOutputStream(target)) {
                copyStream(input, output);
                // sync pushes the data to storage before the length comparison and before callers
                // use the file.
                output.getFD().sync();

                long expectedLength = descriptor.getLength();
                // getLength can be -1 (unknown), and then any copied size is accepted. Otherwise a
                // size mismatch makes the caller recopy by stream, whose FileOutputStream
                // truncates what was written here.
                return expectedLength < 0 || target.length() == expectedLength;
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Works for compressed assets as well; opening the output truncates whatever the descriptor
     * attempt left in the target.
     */
    private static void copyAssetStream(Context context, String assetName, File target) throws IOException {
        try (InputStream input = context.getAssets().open(assetName);
             FileOutputStream output = new FileOutputStream(target)) {
            copyStream(input, output);
            output.getFD().sync();
        }
    }

    /**
     * Copies until end of stream and closes neither stream; the callers' try-with-resources blocks
     * close them.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[COPY_BUFFER_SIZE];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
        output.flush();
    }

    /**
     * Used only on copyAssetToFileFast's error path; the delete result is ignored.
     */
    private static void deleteQuietly(File file) {
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }
}
