/*
 * Handles the widget-callback broadcast while a host activity is started. It shows a tip on the
 * current top activity and reports a widget-add event, using the source read from the intent.
 * bindLifecycle attaches the receiver as a lifecycle observer. After that, ON_START registers it
 * on the host activity, ON_STOP unregisters it and ON_DESTROY detaches the observer, so broadcasts
 * arrive only between start and stop.
 */
package com.huawei.search.ui.appwidget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.ServiceRegistry;
import unnamed.DeviceUtils;
import unnamed.MaintainReporterManager;
import unnamed.MessageEvent;
import unnamed.RegionUtils;
import unnamed.ReportManager2;
import unnamed.RxEventBus;
import unnamed.ToastUtil;

public class WidgetCallbackReceiver extends BroadcastReceiver implements LifecycleEventObserver {

    /**
     * The activity whose lifecycle drives registration; it is set by bindLifecycle and is still
     * referenced after ON_DESTROY.
     */
    public FragmentActivity hostActivity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Both checks run before the SafeIntent wrap, so a broadcast with another action causes no
        // toast and no report.
        if (!"com.huawei.search.action.widgetCallback".equals(intent.getAction()) || context == null) {
            return;
        }

        SafeIntent safeIntent = new SafeIntent(intent);
        Activity activity = RegionUtils.getTopActivity();
        showErrorTip(activity);
        // A missing extra reads as source 0, and the value is passed unchanged to reportWidgetAdd.
        int addWidgetSource = safeIntent.getIntExtra("addWidgetSource", 0);
        MaintainReporterManager.getInstance().reportTraceResult(MaintainReporterManager.generateTraceId(), "0");
        ReportManager2.getInstance().reportWidgetAdd(addWidgetSource, 0);
    }

    public final void showErrorTip(Activity activity) {
        // The top activity is used only when it exists and the device and region are not both
        // restricted; otherwise the toast is shown through the application context.
        if (activity != null && (!DeviceUtils.isRestrictedDevice() || !RegionUtils.isRestrictedRegion())) {
            Object report = null;
            // The report object is fetched only while the network is connected, so an offline
            // device always gets the toast instead of the event.
            if (NetworkStatusChangedManager.getInstance().isConnected()) {
                report = ServiceRegistry.getReportModule().getReport();
            }
            if (report == null) {
                ToastUtil.showToast(activity, 2131820581);
            } else {
                // 9 is the event type that opens the error page
                RxEventBus.getInstance().post(MessageEvent.of(9, null));
            }
        } else {
            ToastUtil.showToast(HwSearchApp.getInstance(), 2131820581);
        }
    }

    public void bindLifecycle(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
        // Adding the observer registers nothing by itself; the receiver is registered only when
        // the lifecycle delivers ON_START.
        this.hostActivity.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_START:
                if (hostActivity != null) {
                    hostActivity.registerReceiver(this, new IntentFilter("com.huawei.search.action.widgetCallback"));
                }
                break;
            case ON_STOP:
                if (hostActivity != null) {
                    // Paired with the ON_START registration, so each start and stop cycle
                    // registers and unregisters exactly once.
                    hostActivity.unregisterReceiver(this);
                }
                break;
            case ON_DESTROY:
                if (hostActivity != null) {
                    hostActivity.getLifecycle().removeObserver(this);
                }
                break;
            default:
                break;
        }
    }
}
