/*
 * Handles the widget-callback broadcast by showing a short toast that confirms a widget was added,
 * then reports the add together with its source. It takes the activity HwSearchApp currently
 * references as the context when one exists, and posts the toast to the main looper.
 */
package com.huawei.search.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.android.view.WindowManagerEx;
import com.huawei.android.widget.ToastEx;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;

import unnamed.SearchReporter;

public class WidgetCallbackReceiver extends BroadcastReceiver {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);

        // The SafeIntent is built before this check; the check still stops any further work on a
        // null intent.
        if (intent == null) {
            return;
        }
        if (!"com.huawei.search.action.widgetCallback".equals(safeIntent.getAction()) || context == null) {
            return;
        }

        Activity activity = getCurrentActivity();
        // Toast.makeText is given the application context either way, so this choice only changes
        // which object supplies it.
        context = (activity != null) ? activity : context;

        // 获取到activity对象后再显示气泡
        final Toast toast = Toast.makeText(context.getApplicationContext(),
                R.string.widget_add_toast_text, Toast.LENGTH_SHORT);

        WindowManager.LayoutParams params = ToastEx.getWindowParams(toast);
        if (params != null) {
            WindowManagerEx.LayoutParamsEx ex = new WindowManagerEx.LayoutParamsEx(params);
            // Adds the extra window flag only when the toast's window params are available; the
            // toast is shown either way.
            ex.addHwFlags(128);
        }

        // Posting to the main-looper handler runs the show on the UI thread after onReceive
        // returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                toast.show();
            }
        });

        int source = safeIntent.getIntExtra("addWidgetSource", 0);
        // unknown sources are reported as 0
        if (source != 0 && source != 1) {
            source = 0;
        }
        // The subtab is always reported as 0 from this path.
        int subtab = 0;
        SearchReporter.getInstance().reportWidgetAdd(source, subtab);
    }

    /**
     * Walks the app instance, its weak reference and the referent, returning null at any missing
     * link so the caller falls back to its own context.
     */
    public final Activity getCurrentActivity() {
        HwSearchApp app = HwSearchApp.getInstance();
        if (app == null) {
            return null;
        }
        WeakReference<Activity> ref = app.getActivityRef();
        if (ref == null) {
            return null;
        }
        Activity activity = ref.get();
        if (activity == null) {
            return null;
        }
        return activity;
    }
}
