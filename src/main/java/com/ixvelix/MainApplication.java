/*
 * Application entry point that postpones native library loading, React Native setup and analytics
 * until the privacy prompt is accepted; acceptance is kept in a stored boolean preference.
 * onCreate runs the setup at once when acceptance is already stored. Otherwise
 * PrivacyConsentActivity calls initializeAfterPrivacyConsent after storing acceptance. A volatile
 * flag plus synchronization keeps the setup from repeating once it has finished. The React host
 * serves a hot-update bundle from internal storage when HotUpdateCompatibility accepts it for the
 * build id written here, and the packaged bundle otherwise.
 */
package com.ixvelix;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;
import com.github.reactnativehero.umenganalytics.RNTUmengAnalyticsModule;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.wonday.orientation.OrientationActivityLifecycle;

public class MainApplication extends Application implements ReactApplication {
    private static final String TAG = "HotUpdate";
    private static final String SP_PRIVACY = "rk_sp_privacy";

    private volatile boolean privacyProtectedRuntimeInitialized;

    /**
     * Host configuration: developer support off, Hermes and the new architecture on, and the
     * autolinked packages plus DqNativeApiPackage.
     */
    private final ReactNativeHost mReactNativeHost =
            new DefaultReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }

                @Override
                public List<ReactPackage> getPackages() {
                    @SuppressWarnings("UnnecessaryLocalVariable")
                    List<ReactPackage> packages = new PackageList(this).getPackages();
                    packages.add(new DqNativeApiPackage());
                    return packages;
                }

                @Override
                public String getJSMainModuleName() {
                    return "index";
                }

                @Override
                protected String getJSBundleFile() {
                    if (getUseDeveloperSupport()) {
                        return super.getJSBundleFile();
                    }

                    // A null path means no compatible hot-update bundle exists, so the bundle
                    // packaged with the APK is used.
                    String hotUpdateBundle = getHotUpdateBundlePath();
                    if (hotUpdateBundle != null) {
                        Log.d(TAG, "使用热更新Bundle: " + hotUpdateBundle);
                        return hotUpdateBundle;
                    }
                    Log.d(TAG, "使用默认Bundle");
                    return super.getJSBundleFile();
                }

                @Override
                public Boolean isHermesEnabled() {
                    return true;
                }

                @Override
                public boolean isNewArchEnabled() {
                    return true;
                }
            };

    @Override
    public ReactHost getReactHost() {
        return DefaultReactHost.getDefaultReactHost(
                getApplicationContext(), mReactNativeHost);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When acceptance is already stored, setup runs here; otherwise nothing runs until the
        // consent screen calls in.
        if (isPrivacyConsentAccepted()) {
            initializeAfterPrivacyConsent();
        } else {
            Log.i(TAG, "Privacy consent is pending; defer React Native and third-party SDK initialization");
        }
    }

    /**
     * Synchronized together with the volatile flag, so overlapping calls from onCreate and the
     * consent screen do not both initialize. Consent is checked again, so no caller can start the
     * SDKs before acceptance is stored. The flag is set only at the end, so a throw from SoLoader
     * leaves it false and a later call retries.
     */
    public synchronized void initializeAfterPrivacyConsent() {
        if (privacyProtectedRuntimeInitialized) {
            return;
        }
        if (!isPrivacyConsentAccepted()) {
            Log.w(TAG, "Blocked SDK initialization before privacy consent");
            return;
        }

        try {
            // Native libraries are set up first, because the entry-point load below depends on
            // them.
            SoLoader.init(this, OpenSourceMergedSoMapping.INSTANCE);
        } catch (IOException e) {
            throw new RuntimeException("Unable to initialize native libraries", e);
        }
        DefaultNewArchitectureEntryPoint.load();
        registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());
        // If the package lookup fails, the manifest meta-data stays null and the analytics module
        // is initialized with null.
        Bundle metaData = null;
        try {
            metaData = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RNTUmengAnalyticsModule.init(this, metaData, false);
        logBundleInfo();
        privacyProtectedRuntimeInitialized = true;
    }

    /**
     * Reads the same key that PrivacyConsentActivity writes; the false default makes a missing
     * value count as not accepted.
     */
    boolean isPrivacyConsentAccepted() {
        return Boolean.TRUE.equals(SPUtil.get(this, SP_PRIVACY, false));
    }

    /**
     * Looks in files/hotupdate/bundles/current and returns the absolute index.bundle path only
     * when the compatibility check accepts that directory for the build id written here. Otherwise
     * it returns null, including when the check throws.
     */
    private String getHotUpdateBundlePath() {
        try {
            File hotupdateDir = new File(getFilesDir(), "hotupdate/bundles/current");
            File bundleFile = new File(hotupdateDir, "index.bundle");

            if (HotUpdateCompatibility.canLoad(hotupdateDir, "271")) {
                Log.d(TAG, "找到热更新Bundle: " + bundleFile.getAbsolutePath());
                return bundleFile.getAbsolutePath();
            }

            Log.d(TAG, "热更新Bundle不存在或不可读");
        } catch (Exception e) {
            Log.e(TAG, "检查热更新Bundle失败", e);
        }
        return null;
    }

    /**
     * Diagnostic only: logs the hot-update directory's path and whether it exists, plus each
     * top-level file's name and size. Errors are logged, not thrown.
     */
    private void logBundleInfo() {
        try {
            File hotupdateDir = new File(getFilesDir(), "hotupdate/bundles/current");
            Log.d(TAG, "热更新目录: " + hotupdateDir.getAbsolutePath());
            Log.d(TAG, "热更新目录存在: " + hotupdateDir.exists());

            if (hotupdateDir.exists()) {
                File[] files = hotupdateDir.listFiles();
                if (files != null) {
                    Log.d(TAG, "热更新目录文件数量: " + files.length);
                    for (File file : files) {
                        Log.d(TAG, "文件: " + file.getName() + ", 大小: " + file.length());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "打印Bundle信息失败", e);
        }
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
