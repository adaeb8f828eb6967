/*
 * Shows a prompt offering to add the HiSearchWidget app widget, and stores whether it may still
 * appear, plus how often it was shown, in one private preferences file shared by every instance.
 * Construction runs the eligibility checks and inflates the buttons only while the prompt is still
 * allowed; otherwise the view stays empty and is marked dismissed. The host then calls showTips to
 * set visibility and count an exposure, and checkExposureLimit to turn the prompt off once enough
 * exposures are stored.
 */
package com.huawei.search.view.main;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.receiver.HiSearchWidget;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.lang.ref.WeakReference;

import unnamed.ChildAccountUtils;
import unnamed.Logger;
import unnamed.SearchReporter;
import unnamed.DisplayUtils;
import unnamed.DeviceUtil;

public class AddWidgetTipsView extends RelativeLayout {
    private static final String TAG = "AddWidgetTipsView";

    private static final String WIDGET_CONFIG_NAME = "widgetConfig";

    private static final String TIPS_VISIBILITY = "showAddWidgetTips";

    private static final String EXPOSURE_TIME = "tipsExposureTime";

    /**
     * checkExposureLimit disables the prompt once the stored count is 10 or more.
     */
    private static final int MAX_EXPOSURE_TIME = 10;

    /**
     * In-memory copy of the disabled state, set by initView and disableTips and read by showTips
     * to hide the view without reading preferences.
     */
    public boolean mDismissed = false;

    public AddWidgetTipsView(Context context) {
        super(context);
        initView(context);
    }

    public AddWidgetTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddWidgetTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A placed widget can also write the disabled flag here. The count is raised and an exposure
     * reported only when incrExposure is true, so the prompt can be shown again without counting.
     */
    public void showTips(Context context, boolean incrExposure) {
        if (ChildAccountUtils.isChildAccount()) {
            setVisibility(GONE);
            return;
        }

        if (mDismissed || hasWidgetInstalled(context)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        Logger.info(TAG, "tipsView show:" + incrExposure);
        if (incrExposure) {
            incrementExposureTime(context);
            SearchReporter.getInstance().reportTipsExposure();
        }
    }

    /**
     * Removes every key, so the disabled flag and the count read back as their defaults, shown and
     * zero.
     */
    public static void clearConfig(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(WIDGET_CONFIG_NAME, Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }

        editor.clear();
        editor.apply();
    }

    /**
     * This only disables the prompt, without hiding it; the view disappears on the next showTips
     * because mDismissed is now set.
     */
    public void checkExposureLimit(Context context) {
        if (isOnOtherPage()) {
            return;
        }
        if (getExposureTime(context) >= MAX_EXPOSURE_TIME) {
            disableTips(context);
        }
    }

    /**
     * A missing context means hidden, while a missing key defaults to shown.
     */
    public final boolean shouldShowTips(Context context) {
        if (context == null) {
            return false;
        }

        SharedPreferences sp = context.getSharedPreferences(WIDGET_CONFIG_NAME, Context.MODE_PRIVATE);
        if (sp == null) {
            return true;
        }

        return sp.getBoolean(TIPS_VISIBILITY, true);
    }

    /**
     * Finding any placed instance also writes the disabled flag, so later constructions skip
     * inflating the prompt.
     */
    public final boolean hasWidgetInstalled(Context context) {
        if (context == null) {
            return false;
        }
        AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
        if (appWidgetManager == null) {
            return false;
        }
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
            new ComponentName(context, HiSearchWidget.class));
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return false;
        }
        disableTips(context);
        return true;
    }

    /**
     * The checks run before inflation, so an ineligible prompt never gets its layout or listeners.
     * Each exit sets mDismissed itself because disableTips can return before setting it.
     */
    public final void initView(Context context) {
        if (!shouldShowTips(context)) {
            mDismissed = true;
            return;
        }

        if (hasWidgetInstalled(context)) {
            mDismissed = true;
            disableTips(context);
            return;
        }

        if (DeviceUtil.isAppInstalled(context, "com.huawei.works")) {
            mDismissed = true;
            disableTips(context);
            return;
        }

        View root = LayoutInflater.from(context).inflate(R.layout.add_widget_tips_layout, this);

        HwButton addWidgetButton = root.findViewById(R.id.ok_btn);
        // Confirming disables the prompt but leaves it visible until the next showTips; report
        // code 0 marks this button.
        addWidgetButton.setOnClickListener(v -> {
            DisplayUtils.addWidget(context, 0);
            disableTips(context);
            SearchReporter.getInstance().reportTipsClick(0);
        });

        HwButton disableButton = root.findViewById(R.id.cancel_btn);
        // Declining hides the view at once; report code 1 marks this button.
        disableButton.setOnClickListener(v -> {
            setVisibility(GONE);
            disableTips(context);
            SearchReporter.getInstance().reportTipsClick(1);
        });
    }

    /**
     * A cleared weak reference yields null, which also counts as another page, while a missing app
     * or reference counts as the home page.
     */
    public final boolean isOnOtherPage() {
        HwSearchApp app = HwSearchApp.getInstance();
        if (app == null) {
            return false;
        }

        WeakReference<Activity> weakReference = app.getActivityRef();
        if (weakReference == null) {
            return false;
        }

        Activity activity = weakReference.get();
        return !(activity instanceof HomeActivity);
    }

    public final int getExposureTime(Context context) {
        if (context == null) {
            return 0;
        }

        SharedPreferences sp = context.getSharedPreferences(WIDGET_CONFIG_NAME, Context.MODE_PRIVATE);
        if (sp == null) {
            return 0;
        }

        return sp.getInt(EXPOSURE_TIME, 0);
    }

    public final void incrementExposureTime(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(WIDGET_CONFIG_NAME, Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }

        // Read-then-write: a stored 3 becomes 4. apply updates the in-memory values at once, so
        // getExposureTime sees the new count.
        int times = sp.getInt(EXPOSURE_TIME, 0);

        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }

        editor.putInt(EXPOSURE_TIME, ++times);
        editor.apply();
    }

    /**
     * If the context, file or editor is missing it returns early and leaves mDismissed unchanged.
     */
    public final void disableTips(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(WIDGET_CONFIG_NAME, Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }

        editor.putBoolean(TIPS_VISIBILITY, false);
        editor.apply();

        mDismissed = true;
    }
}
