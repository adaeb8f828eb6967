/*
 * Shows recently used apps in a RecyclerView, topped up with default apps listed in a string-array
 * resource. Loading runs through RxJava: the recent list is fetched and trimmed to twelve entries
 * on the io scheduler, then on the main scheduler defaults are appended up to the same cap and the
 * list is handed to the adapter. The suggestApps field is the shared state that loading, trimming,
 * topping up, display and position recovery all read or replace. Releasing or cancelling a touch
 * resets the item views, and a configuration change records the first visible position and scrolls
 * back to it with delayed, bounded retries.
 */
package com.huawei.search.ui.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.huawei.search.utils.ButtonReporter;
import unnamed.HandlerSchedulers;
import unnamed.ClickUtils;
import unnamed.RecentAppsProvider;
import unnamed.Logger;

public class RecentAppRecyclerView extends RecyclerView {
    private static final String TAG = "RecentAppRecyclerView";

    /**
     * Marker searched for in a decoded intent URI; the package name begins right after it.
     */
    private static final String COMPONENT_STRING = "component=";

    /**
     * Used only for its length, which is one short of COMPONENT_STRING, so adding 1 skips the
     * whole marker.
     */
    private static final String COMPONENT = "component";

    /**
     * Used as the required number of parts when a default entry is split on "/", as in
     * "pkg/ActivityClass".
     */
    private static final int DOT_POSITION = 2;

    /**
     * Cap on the list size, kept both when trimming recent apps and when appending defaults.
     */
    private static final int MAX_RECENT_APPS_COUNT = 12;

    /**
     * Delay in milliseconds between a restoring scroll and the check of whether it landed.
     */
    private static final long SCROLL_TAG_DELAY_TIME = 250;

    /**
     * Number of extra scroll attempts allowed after the first one in recoverItemPosition.
     */
    private static final int REFRESH_MAX_RETRY_COUNT = 5;

    public RecentAppRecyclerView(Context context) {
        super(context);
    }

    public RecentAppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecentAppRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shared list of shown apps; it may be replaced by a sublist view or a new empty list, so
     * callers should not hold an old reference.
     */
    public List<SuggestApp> suggestApps;

    public RecentAppAdapter adapter;

    /**
     * Adapter position to restore after a configuration change; -1 means nothing is pending.
     */
    public int indexBeforeConfigChange = -1;

    public LinearLayoutManager layoutManager;

    /**
     * Retries left for the current restore; onConfigurationChanged resets it before each restore.
     */
    public int retryCount = REFRESH_MAX_RETRY_COUNT;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this view.
     */
    public Handler handler = new Handler();

    /**
     * Loads recent apps off the main thread and shows them on the main thread once a usable list
     * arrives.
     */
    private void getSideSlipAppsByRx() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                RecentAppsProvider recentAppsLoader =
                    new RecentAppsProvider();
                // The field is assigned here on the io thread and later read on the main thread in
                // onNext.
                suggestApps = recentAppsLoader.getRecentApps(HwSearchApp.getInstance());

                // A list counts as usable when it has entries or when the provider did not flag a
                // first-use icon failure (flag value 1); otherwise a fresh load is started.
                if (suggestApps != null && suggestApps.size() > 0
                    || recentAppsLoader.firstUseBundleIconFailed != 1) {
                    trimRecentApps();
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    // Emitting false makes onNext skip display, so only the reloaded result is
                    // shown.
                    emitter.onNext(false);
                    emitter.onComplete();
                    Logger.debug(TAG, "first time use bundle icon failed try again");
                    getSideSlipAppsByRx();
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(HandlerSchedulers.getMainScheduler())
            .subscribe(new Observer<Boolean>() {
                private Disposable disposable;

                @Override
                public void onSubscribe(Disposable disposable) {
                    this.disposable = disposable;
                }

                @Override
                public void onNext(Boolean isListGot) {
                    // Defaults are added before display so the adapter receives the topped-up list
                    // in one update.
                    if (isListGot) {
                        addDefaultSuggestApps();
                        showRecentApps();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    Logger.error(TAG, "get recent apps failed");
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }

                @Override
                public void onComplete() {
                    Logger.debug(TAG, "get recent apps completed");
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
    }

    /**
     * Normalises the loaded list: null stays null, an empty list is replaced by a new empty list,
     * and more than twelve entries are cut to the first twelve, e.g. 15 recent apps leave entries
     * 0 to 11.
     */
    public final void trimRecentApps() {
        if (suggestApps == null) {
            return;
        }
        int recentAppsCount = suggestApps.size();
        if (recentAppsCount == 0) {
            suggestApps = new ArrayList<>(10);
        }

        Logger.debug(TAG, "launcher apps:" + recentAppsCount);

        if (recentAppsCount > MAX_RECENT_APPS_COUNT) {
            try {
                // subList returns a view backed by the provider's list, not a copy.
                suggestApps = suggestApps.subList(0, MAX_RECENT_APPS_COUNT);
                Logger.debug(TAG, "launcher apps after subList:" + suggestApps.size());
            } catch (IndexOutOfBoundsException e) {
                Logger.error(TAG, "getSideSlipAppsByRx subList IndexOutOfBoundsException");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Every event still reaches the superclass; the switch only logs and adds side effects.
        switch (motionEvent.getAction()) {
            // MotionEvent返回DOWN
            case MotionEvent.ACTION_DOWN: {
                Logger.debug(TAG, "rcv down");
                break;
            }
            // MotionEvent返回UP
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                Logger.debug(TAG, "rcv up or cancle");
                // When the gesture ends or is cancelled, each visible item is returned to its
                // resting state.
                resetChildItemViews();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Logger.debug(TAG, "rcv move");
                break;
            }
            default: {
                break;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }


    /**
     * Appends default apps whose packages are not already in the list, never letting the total
     * pass twelve.
     */
    public final void addDefaultSuggestApps() {
        if (suggestApps == null) {
            Logger.debug(TAG, "addDefaultSuggestApps resSuggestApps null");
            suggestApps = new ArrayList<>(10);
        }
        // A full list is left untouched; a null list has already become empty here, so all
        // defaults are candidates.
        if (suggestApps.size() >= MAX_RECENT_APPS_COUNT) {
            Logger.debug(TAG, "addDefaultSuggestApps dont need add default");
            return;
        }

        List<SuggestApp> addedDefaultSuggestApps = new ArrayList<>(10);
        for (SuggestApp defaultSuggestApp : getDefaultSuggestionApps()) {
            if (defaultSuggestApp == null) {
                Logger.error(TAG, "addDefaultSuggestApps defaultSuggestApp null");
                continue;
            }
            String defaultPackageName = defaultSuggestApp.getPackageName();
            if (TextUtils.isEmpty(defaultPackageName)) {
                Logger.error(TAG, "addDefaultSuggestApps defaultPackageName isEmpty");
                continue;
            }

            boolean isDefaultExist = false;
            // Existing entries are matched by the package name parsed from their intent string,
            // ignoring case; an entry whose name cannot be parsed yields "" and matches nothing.
            for (SuggestApp suggestApp : suggestApps) {
                String existPackageName = extractPackageName(suggestApp.getIntentString());
                if (defaultPackageName.equalsIgnoreCase(existPackageName)) {
                    isDefaultExist = true;
                    break;
                }
            }
            if (!isDefaultExist) {
                // 使用已经添加的默认应用 + 最近使用应用大小
                int allSize = addedDefaultSuggestApps.size() + suggestApps.size() + 1;
                Logger.debug(TAG, "addDefaultSuggestApps size " + allSize);
                if (allSize <= MAX_RECENT_APPS_COUNT) {
                    addedDefaultSuggestApps.add(defaultSuggestApp);
                }
            }
        }
        // New defaults are collected first and appended at once, so the loop above never iterates
        // a list it is changing.
        suggestApps.addAll(addedDefaultSuggestApps);
    }

    /**
     * Builds SuggestApp entries from the default_suggestion_apps resource, keeping only apps that
     * have a launch intent and whose icon and title load; returns an empty list when context or
     * resources are missing.
     */
    private ArrayList<SuggestApp> getDefaultSuggestionApps() {
        ArrayList<SuggestApp> defaultSuggestApps = new ArrayList<>(10);
        Context context = getContext();
        if (context == null) {
            return defaultSuggestApps;
        }

        Resources res = context.getResources();
        if (res == null) {
            return defaultSuggestApps;
        }

        String[] arr = res.getStringArray(R.array.default_suggestion_apps);
        for (int i = 0; i < arr.length; i++) {
            String line = arr[i];
            if (TextUtils.isEmpty(line)) {
                continue;
            }

            String[] part = line.split("/");
            // Entries that do not split into exactly a package part and an activity part are
            // skipped.
            if (part.length == DOT_POSITION) {
                String pkgName = part[0];
                PackageManager pm = context.getPackageManager();
                if (pm == null) {
                    continue;
                }

                final Intent suggestIntent = pm.getLaunchIntentForPackage(pkgName);
                // Of the two file-manager packages, only the one matching the installed
                // file-manager generation is kept; the other is skipped even though it can be
                // launched.
                if (suggestIntent != null
                    && (("com.huawei.hidisk".equalsIgnoreCase(pkgName))
                    || ("com.huawei.filemanager".equalsIgnoreCase(pkgName)))
                    && !isFileAppPackage(pkgName)) {
                    continue;
                }
                if (suggestIntent != null) {
                    // The stored intent string comes from toUri(0), which extractPackageName later
                    // parses through its "component=" part.
                    SuggestApp defaultSuggestApp =
                        new SuggestApp(null, null, suggestIntent.toUri(0));
                    // The activity part is used only to resolve the launcher activity for contacts
                    // packages; the intent above is the package's own launch intent.
                    ComponentName cn = new ComponentName(part[0], part[1]);

                    if (setAppIconAndTitleAndPackageName(getContext(), defaultSuggestApp,
                        pkgName, cn)) {
                        defaultSuggestApps.add(defaultSuggestApp);
                    }
                }
            }
        }
        Logger.debug(TAG, "defaultSuggestApps size " + defaultSuggestApps.size());
        return defaultSuggestApps;
    }

    /**
     * Returns true only for the file-manager package name of the current generation, as reported
     * by ClickUtils.isNewFileManager.
     */
    public final boolean isFileAppPackage(String pkgName) {
        if (ClickUtils.isNewFileManager()) {
            // 新版文件管理包名
            if ("com.huawei.filemanager".equalsIgnoreCase(pkgName)) {
                Logger.debug(TAG, "newFile");
                return true;
            } else {
                return false;
            }
        } else {
            // 老版本包名
            if ("com.huawei.hidisk".equalsIgnoreCase(pkgName)) {
                Logger.debug(TAG, "oldFile");
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns true for either of the two contacts package names, ignoring case; empty or null
     * input gives false.
     */
    public final boolean isContactsPackage(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        // 联系人包名
        if (("com.huawei.contacts".equalsIgnoreCase(pkgName))
            || ("com.android.contacts".equalsIgnoreCase(pkgName))) {
            Logger.debug(TAG, "contacts");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the package part of a "component=pkg/class" segment, or "" when the string is empty,
     * lacks the marker or a following slash, or the indices fall outside the string.
     */
    public final String extractPackageName(String intentStr) {
        if (TextUtils.isEmpty(intentStr)) {
            Logger.error(TAG, "intentStr empty");
            return "";
        }
        String decode = Uri.decode(intentStr);

        if (TextUtils.isEmpty(decode)) {
            Logger.error(TAG, "decode empty");
            return "";
        }
        int compStart = decode.indexOf(COMPONENT_STRING);
        // The slash search starts at the marker, so a slash earlier in the string is ignored.
        int compEnd = decode.indexOf('/', compStart);
        if (compStart < 0 || compEnd < 0) {
            return "";
        }
        // For "component=com.x.app/.Main", compStart is 0, start is 10 and compEnd is 19, so the
        // result is "com.x.app".
        int start = compStart + COMPONENT.length() + 1;
        int length = decode.length();
        if (start < 0 || start >= length || compEnd <= 0 || compEnd >= length) {
            Logger.error(TAG, "index error");
            return "";
        }
        return decode.substring(start, compEnd);
    }

    /**
     * Only children currently attached to the RecyclerView are reset; items not laid out are not
     * visited.
     */
    public final void resetChildItemViews() {
        int counts = getChildCount();
        for (int i = 0; i < counts; i++) {
            View childTmp = getChildAt(i);
            if (childTmp != null && childTmp instanceof RecentUseAppItemView) {
                ((RecentUseAppItemView) childTmp).resetState();
            } else {
                Logger.debug(TAG, "children is null or not cusCardView ");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Restoring is skipped entirely while the view is hidden, leaving the previously recorded
        // index as it was.
        if (getVisibility() != VISIBLE) {
            Logger.error(TAG, "not visible");
            return;
        }
        if (layoutManager != null) {
            // The first visible position is read after the superclass has handled the change.
            indexBeforeConfigChange = layoutManager.findFirstVisibleItemPosition();
            Logger.debug(TAG,
                "set mIndexBeforConfigurationChanged " + indexBeforeConfigChange);
        }
        // Each configuration change gets a fresh budget, so earlier failed restores do not use up
        // retries.
        retryCount = REFRESH_MAX_RETRY_COUNT;
        recoverItemPosition();
    }

    /**
     * 切换横竖屏后滑动界面到切换前的位置
     */
    public final void recoverItemPosition() {
        if (layoutManager == null) {
            Logger.error(TAG, "recoverItemPosition mLinearLayoutManager null");
            return;
        }
        // Only an index inside the current list can be restored; -1, NO_POSITION or a list that
        // has since shrunk ends the attempt.
        boolean recoverPositon =
            (indexBeforeConfigChange != RecyclerView.NO_POSITION) && (indexBeforeConfigChange >= 0)
                && (indexBeforeConfigChange < suggestApps.size());
        if (!recoverPositon) {
            Logger.debug(TAG, "isRecoverPositon invalid");
            return;
        }
        Logger.debug(TAG, "recoverItemPosition scrollToPositionWithOffset " +
            indexBeforeConfigChange);
        // Offset 0 puts the target item at the start edge of the list.
        layoutManager.scrollToPositionWithOffset(indexBeforeConfigChange, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the delay, a match means the scroll landed, and the index is cleared so
                // later calls do nothing.
                if (layoutManager.findFirstVisibleItemPosition()
                    == indexBeforeConfigChange) {
                    Logger.debug(TAG, "recoverItemPositionequal reset " +
                        "mIndexBeforConfigurationChanged -1" + indexBeforeConfigChange);
                    indexBeforeConfigChange = -1;
                    return;
                }
                // With the budget of five, at most six scrolls are made about 250 ms apart before
                // the index is left as it is.
                if (retryCount > 0) {
                    retryCount--;
                } else {
                    Logger.debug(TAG, "no retry chance");
                    return;
                }
                Logger.debug(TAG, "recoverItemPositionequal retry " + retryCount);
                recoverItemPosition();
            }
        }, SCROLL_TAG_DELAY_TIME);
    }

    /**
     * Attaches the adapter held in the public field and pushes the current list into it; a null
     * list is shown as empty.
     */
    public final void showRecentApps() {
        if (suggestApps == null) {
            Logger.error(TAG, "showRecentApps mRecentApps null");
            suggestApps = new ArrayList<>(10);
        }
        Logger.debug(TAG, "size " + suggestApps.size());
        ButtonReporter.report();
        // The adapter is attached again on every call before its data is updated.
        setAdapter(adapter);
        adapter.updateData(suggestApps);
    }

    /**
     * Fills icon, title and package name for a default app and returns true only when all needed
     * package data loads; missing arguments, a missing package manager, an uninstalled package or
     * a null label give false.
     */
    public final boolean setAppIconAndTitleAndPackageName(Context context, SuggestApp defaultSuggestApp,
        String pkgName, ComponentName launchIntent) {
        if (context != null && defaultSuggestApp != null && !TextUtils.isEmpty(pkgName)) {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Logger.error(TAG, "setAppIconAndTitleAndPackageName pm null");
                return false;
            }
            ApplicationInfo applicationInfo = null;

            try {
                applicationInfo = pm.getApplicationInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException nameException) {
                Logger.error(TAG, "NameNotFoundException");
            }
            if (applicationInfo == null) {
                Logger.error(TAG, "setAppIconAndTitleAndPackageName info null");
                return false;
            }

            // load app name
            final CharSequence charSequence = applicationInfo.loadLabel(pm);
            if (charSequence == null) {
                Logger.error(TAG, "setAppIconAndTitleAndPackageName " +
                    "charSequence null");
                return false;
            }
            final String name = charSequence.toString();

            // For contacts packages, icon and title come from the resolved launcher activity of
            // the given component rather than from the application; if that activity has no label,
            // the title is left unset.
            if (isContactsPackage(pkgName)) {
                Optional<ResolveInfo> resolveInfoOfContactOptional =
                    resolveLauncherActivity(pm, launchIntent);
                if (!resolveInfoOfContactOptional.isPresent()) {
                    Logger.error(TAG, "resolveInfoOfContactOptional null");
                    return false;
                }

                ResolveInfo resolveInfoOfContact = resolveInfoOfContactOptional.get();
                if (resolveInfoOfContact == null) {
                    Logger.error(TAG, "resolveInfoOfContact null");
                    return false;
                }

                Drawable icon = resolveInfoOfContact.loadIcon(pm);
                defaultSuggestApp.setIcon(ClickUtils.convertIcon(icon));

                CharSequence label = resolveInfoOfContact.loadLabel(pm);
                if (label != null) {
                    defaultSuggestApp.setTitle(label.toString());
                }
                defaultSuggestApp.setPackageName(pkgName);
            } else {
                // load icon
                Drawable icon = applicationInfo.loadIcon(pm);
                defaultSuggestApp.setIcon(ClickUtils.convertIcon(icon));
                defaultSuggestApp.setTitle(name);
                defaultSuggestApp.setPackageName(pkgName);
            }
        } else {
            Logger.error(TAG, "setAppIconAndTitleAndPackageName params error");
            return false;
        }
        return true;
    }

    /**
     * Resolves an explicit ACTION_MAIN intent for the component and returns the first matching
     * activity, or empty when arguments are null, nothing matches or the first match is null.
     */
    public final Optional<ResolveInfo> resolveLauncherActivity(PackageManager pm,
        ComponentName baseActivity) {
        if (baseActivity != null && pm != null) {
            final Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
            launchIntent.setComponent(baseActivity);
            List<ResolveInfo> apps = pm.queryIntentActivities(launchIntent, 0);
            if (apps != null && apps.size() > 0) {
                ResolveInfo tmpResolveInfo = apps.get(0);
                if (tmpResolveInfo == null) {
                    Logger.error(TAG, "resolveInfo null");
                    return Optional.empty();
                }

                return Optional.of(tmpResolveInfo);
            } else {
                Logger.error(TAG, "apps null");
                return Optional.empty();
            }
        } else {
            Logger.error(TAG, "baseActivity or pm null");
            return Optional.empty();
        }
    }

    /**
     * Inner adapter type whose updateData does nothing unless a subclass overrides it;
     * showRecentApps calls it with the current list.
     */
    public abstract class RecentAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public void updateData(final List<SuggestApp> recentApps) {
        }
    }
}
