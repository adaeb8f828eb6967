/*
 * Installs a fake system package in the shadow package manager, marks it no longer installed, and
 * seeds the app index with it. It then sends package-removed and package-added broadcasts carrying
 * that package's URI. The home activity is built first so its receiver is registered. The index
 * entry is checked right after the broadcast, while the uninstalled-app list is polled because it
 * is not ready when the broadcast returns.
 */
package com.huawei.search.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.huawei.search.HomeActivity;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.searching.appsearcher.LocalAppSearcher;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInstallHelper;

/** Package broadcasts reach the home screen's receiver and keep the app index and uninstalled-app records in step. */
@RunWith(RobolectricTestRunner.class)
public class SystemBehaviorReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The intent data is the package: URI the receiver reads the package name from, and idling the
     * main looper delivers the broadcast.
     */
    private void send(String action) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:com.example.x")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each round so posted
     * work can land, and fails if the condition is still false.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void removedPreinstalledAppIsOfferedForRecoveryUntilAddedAgain() throws InterruptedException {
        Robolectric.buildActivity(HomeActivity.class).setup();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.x";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.x";
        // FLAG_SYSTEM makes the package count as pre-installed, the kind kept for recovery.
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
        // a pre-installed app the user uninstalled stays known to the system, no longer installed
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.x").applicationInfo.flags &=
                ~ApplicationInfo.FLAG_INSTALLED;

        // the app as the on-device app index holds it
        LocalAppSearcher.getInstance().getmAppInfoIndex().put("com.example.x", new HashMap<>());

        // The removal drops the package from the index before the call returns, since the check
        // follows right after the looper is idled.
        send(Intent.ACTION_PACKAGE_REMOVED);
        assertFalse(LocalAppSearcher.getInstance().getmAppInfoIndex().containsKey("com.example.x"));
        // The search text "example" matches the package name, and exactly one record is expected.
        await(() -> AppInstallHelper.getUninstalledApps((HwSearchApp) app, "example").size() == 1);
        assertEquals("com.example.x", AppInstallHelper.getUninstalledApps((HwSearchApp) app, "example").get(0).getPackageName());

        // Adding the package again must clear its record, so the list ends empty.
        send(Intent.ACTION_PACKAGE_ADDED);
        await(() -> AppInstallHelper.getUninstalledApps((HwSearchApp) app, "example").isEmpty());
    }
}
