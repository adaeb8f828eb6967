package com.huawei.search;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Takes the place of Robolectric 4.18.1's own WallpaperManager shadow, whose methods name an API-36
 * class that SDK 35's android-all lacks (NoClassDefFoundError: android/app/wallpaper/WallpaperDescription).
 * It shadows no method, so the framework's own WallpaperManager code runs. Registered in robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
}
