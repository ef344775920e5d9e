package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;

import org.wonday.orientation.OrientationPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The autolinked package list, written as React Native's autolinking step would write it for this
 * app's native dependencies (there is no Gradle build here to generate it).
 */
public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new OrientationPackage()));
    }
}
