package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.huawei.search.application.HwSearchApp;

/**
 * Screen-reader support of the search pages: the query being searched is announced once its
 * results are shown.
 */
public class AccessibilityUtil2 {
    private static Context appContext;
    private static String pendingQuery;

    public static void init(HwSearchApp app) {
        appContext = app;
    }

    /** Remembers the query a new search starts with, for announcing its results. */
    public static void updateQuery(String query) {
        pendingQuery = query;
    }

    /** Announces the query once, when its results arrive, if a screen reader is on. */
    public static void announceQuery(TabLayout tabLayout, String query) {
        if (tabLayout == null || TextUtils.isEmpty(query) || !TextUtils.equals(query, pendingQuery)) {
            return;
        }
        pendingQuery = null;
        if (AccessibilityUtil.isScreenReaderEnabled(appContext)) {
            tabLayout.announceForAccessibility(query);
        }
    }

    public static void applyAccessibility(View view) {
        AccessibilityUtil.setupAccessibility(view);
    }

    public static void setupAccessibility(View view) {
        AccessibilityUtil.setupAccessibility(view);
    }
}
