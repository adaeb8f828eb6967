/*
 * Creates the overlay service, takes its binder from onBind, and drives it as the launcher would:
 * windowAttached with layout params, a callback and a flag value, then openOverlay. The callback
 * records every scroll value and status code it receives, in order. After the main looper runs,
 * the started activity is read from the application's shadow, and unbinding shows the last status
 * sent.
 */
package com.huawei.search.services.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.WindowManager;

import com.huawei.search.HomeActivity;
import com.huawei.search.remote.IGlobalSearchOverlayCallback;
import com.huawei.search.remote.IGlobalSearchOverlayService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The launcher binds the overlay, attaches its window and opens it: the home screen starts and the launcher is told. */
@RunWith(RobolectricTestRunner.class)
public class LauncherOverlayServiceTest {
    @Test
    public void openOverlayStartsHomeAndNotifiesTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<LauncherOverlayService> controller = Robolectric.buildService(LauncherOverlayService.class).create();
        // The onBind result is cast straight to the service interface, which works because the
        // service and test share one process.
        IGlobalSearchOverlayService binder = (IGlobalSearchOverlayService) controller.get().onBind(new Intent());
        List<Object> seen = new ArrayList<>();
        // The stub stands in for the launcher's callback and records scroll floats and status
        // integers in one list, in the order received.
        IGlobalSearchOverlayCallback launcher = new IGlobalSearchOverlayCallback.Stub() {
            @Override
            public void overlayScrollChanged(float scrollY) {
                seen.add(scrollY);
            }

            @Override
            public void overlayStatusChanged(int statusCode) {
                seen.add(statusCode);
            }

            @Override
            public void invokeLauncher(int action, Bundle extras) {
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The layout params carry a fresh Binder as the window token a launcher would pass.
        params.token = new Binder();
        binder.windowAttached(params, launcher, 8);
        binder.openOverlay(1, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("HiBoard", 0));
        assertTrue(next.getBooleanExtra("fromOpenOverlay", false));
        // Opening the overlay reports a scroll value of 0.01f to the launcher.
        assertTrue(seen.contains(0.01f));
        controller.get().onUnbind(new Intent());
        // After unbinding, the last value sent to the launcher is status 0.
        assertEquals(0, seen.get(seen.size() - 1));
    }
}
