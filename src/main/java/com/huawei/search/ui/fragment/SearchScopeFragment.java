/*
 * Builds a settings screen where the user picks which apps' results global search may include,
 * storing each on/off choice as a boolean in SharedPreferences. onAttach gathers candidate package
 * names into scopeExcurses and turns each installed, non-excluded one into a ScopeItem. onStart
 * then builds the views in a fixed order: the "all" switch, the toolbar, the sorted list and the
 * assistant switch. Item switches, the assistant switch and the "all" switch stay in step through
 * updateAllSwitch. Their listeners are detached whenever a switch is set in code, so one change
 * does not start another. Turning on the gallery item goes through a storage permission request
 * before it takes effect.
 */
package com.huawei.search.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.R;
import com.huawei.fastengine.fastview.FastSDKEngine;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.preference.ForbidScrollListView;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.updatesdk.UpdateSdkAPI;

import huawei.android.widget.HwToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import unnamed.ChildAccountUtils;
import unnamed.Logger;
import unnamed.PcActivityStack;
import unnamed.SearchableUtils;
import unnamed.ScopeListAdapter;
import unnamed.ScopeSortHelper;
import unnamed.SearchReporter;
import com.huawei.search.controll.GlobalSearchProvider;
import unnamed.ScopeItem;
import unnamed.HotWordUtils;
import unnamed.GallerySearchProvider;
import unnamed.DeviceUtil3;
import unnamed.RequestPermissionDialog;
import unnamed.PackageUtil;
import unnamed.DeviceUtil;

/**
 * search scope fragment
 *
 */
public class SearchScopeFragment extends Fragment {

    private static final String TAG = "SearchScopeFragment";

    /**
     * Created in setupListView during onStart, so it is null until the views exist; the listeners
     * check it before refreshing.
     */
    public ScopeListAdapter scopeAdapter;

    public ScopeSortHelper scopeHelper;

    /**
     * Set by initScopeData from isGalleryAvailable; only when true does switching the gallery item
     * or the "all" switch on start the storage permission flow.
     */
    public boolean galleryEnable;

    /**
     * Holds the state of the last item the user toggled; refreshPendingState applies it to the
     * "all" switch and then resets it to false.
     */
    public boolean isLastItemChecked;

    /**
     * Collects candidate package names before items are built; every value put is true and only
     * the keys are read. HashMap order is unspecified, which is why sortAndAddPreference sorts the
     * items and resets the last-item flag.
     */
    public HashMap<String, Boolean> scopeExcurses = new HashMap<>(16);

    /**
     * Shared with the adapter; filled in onAttach and emptied in onDetach.
     */
    public final List<ScopeItem> scopeItems = new ArrayList<>(10);

    public Switch allSwitch;

    /**
     * Kept as a field so it can be reattached after the "all" switch is set in code with its
     * listener removed.
     */
    public AllSwitchListener allSwitchListener = new AllSwitchListener();

    /**
     * Assigned in onAttach; getSwitchValue reads it without a null check, so switch values can
     * only be read after attach.
     */
    public SharedPreferences preferences;

    public HagSwitchListener hagListener = new HagSwitchListener();

    public Switch hagSwitch;

    public View root;

    /**
     * Applies the "all" switch to every item key, the assistant key and the closed flag at once,
     * rather than going through saveSwitchState, so no per-key report is sent.
     */
    public class AllSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Logger.d(TAG, "allSwitch global_search_result_all_closed Stat=" + isChecked);

            SharedPreferences.Editor editor = preferences.edit();
            // A null list counts as zero items, so only the assistant key and the closed flag are
            // written.
            int scopeSize = ((scopeItems == null) ? 0 : scopeItems.size());

            for (int i = 0; i < scopeSize; i++) {
                ScopeItem scopeItem = scopeItems.get(i);
                if (scopeItem != null) {
                    editor.putBoolean(scopeItem.getPackageName() + "_Global_Search_key", isChecked);
                }
            }

            editor.putBoolean("hag_search", isChecked);
            // The listener is removed while the assistant switch is set, so HagSwitchListener does
            // not save again and call updateAllSwitch in the middle of this change.
            if (hagSwitch != null) {
                hagSwitch.setOnCheckedChangeListener(null);
                hagSwitch.setChecked(isChecked);
                hagSwitch.setOnCheckedChangeListener(hagListener);
            }

            // Committed before the gallery request, because requestGalleryAccess can call
            // updateAllSwitch at once, and that reads these per-item values back from the
            // preferences.
            editor.commit();

            if (scopeAdapter != null) {
                scopeAdapter.notifyDataSetChanged();
            }

            // Turning everything on includes the gallery, which first needs storage permission.
            if (isChecked && galleryEnable) {
                requestGalleryAccess();
            }

            // The closed flag is stored inverted: switching "all" on writes false and switching it
            // off writes true.
            editor.putBoolean("global_search_result_all_closed", !isChecked);
            editor.commit();

            // isPressed is true only for a user tap, so switch changes made in code never trigger
            // the PC page refresh.
            if (buttonView.isPressed()) {
                PcActivityStack.getInstance().refreshPcPage(getActivity(), 2, "scope_all");
            }
        }
    }

    /**
     * Saves and reports the assistant switch, then lets updateAllSwitch recompute the "all" switch
     * from it.
     */
    public class HagSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Logger.d(TAG, "hagSwitch switchStat=" + isChecked);
            saveSwitchState("hag_search", isChecked);
            updateAllSwitch(isChecked);
            if (buttonView.isPressed()) {
                PcActivityStack.getInstance().refreshPcPage(getActivity(), 2, "scope_services");
            }
        }
    }

    /**
     * Sets the title in every case, but adds back navigation only when an activity exists and it
     * is not a SettingActivity in tablet mode.
     */
    public final void setupToolbar() {
        HwToolbar toolbar = root.findViewById(2131362594);
        toolbar.setTitle(getString(R.string.search_scope_title));
        toolbar.setNavigationContentDescription(R.string.navigate_up);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (activity instanceof SettingActivity && ((SettingActivity) activity).isTabletMode()) {
            return;
        }

        // Any exception while setting the navigation icon or listener is logged, and the toolbar
        // is left without back navigation.
        try {
            toolbar.setNavigationIcon(33751078);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, "toolbar setNavigation error");
        }
    }

    /**
     * Adds the mainland online-search packages that pass filterOnlineApps as candidates for the
     * scope list.
     */
    public final void initOnlineSearchApps() {
        Logger.d(TAG, "initOnlineSearchApps");
        List<String> packageNames = Arrays.asList("com.huawei.appmarket", "com.android.mediacenter", "com.huawei.music",
            "com.huawei.himovie", "com.huawei.android.thememanager", "com.vmall.client", "com.huawei.hnreader",
            "com.huawei.hwireader", "com.sina.weibo", "com.huawei.android.tips");
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList; removeIf in
        // filterOnlineApps would otherwise throw UnsupportedOperationException when it removes an
        // entry.
        List<String> applications = new ArrayList<>(packageNames);
        filterOnlineApps(applications);
        for (String packageName : applications) {
            // Packages already gathered from the searchables keep their entry.
            if (scopeExcurses != null && !scopeExcurses.containsKey(packageName)) {
                scopeExcurses.put(packageName, true);
            }
        }
    }

    /**
     * Same flow as initOnlineSearchApps, with the shorter overseas package list.
     */
    public final void initOverseasSearchApps() {
        List<String> packageNames = Arrays
            .asList("com.huawei.appmarket", "com.android.mediacenter", "com.huawei.music", "com.huawei.himovie.overseas");
        List<String> applications = new ArrayList<>(packageNames);
        filterOnlineApps(applications);
        for (String packageName : applications) {
            if (scopeExcurses != null && !scopeExcurses.containsKey(packageName)) {
                scopeExcurses.put(packageName, true);
            }
        }
    }

    /**
     * Turns each collected package into a titled ScopeItem; it returns without adding anything
     * when no activity is attached.
     */
    public final void initPreferenceList() {
        Logger.d(TAG, "initPreferenceList");
        if (getActivity() == null) {
            return ;
        }

        String name = DeviceUtil.getContactsPackageName();
        Iterator<String> iterator = scopeExcurses.keySet().iterator();
        while (iterator.hasNext()) {
            String pkg = iterator.next();
            // When the key is the generic contacts package but the device's contacts app uses the
            // other contacts package name, the item is built for the installed one.
            if ("com.android.contacts".equals(pkg) && "com.huawei.contacts".equals(name)) {
                pkg = "com.huawei.contacts";
            }

            ScopeItem scopeItem = buildScopeItem(pkg);
            if (scopeItem == null) {
                continue;
            }

            // A known resource id (anything but -1) replaces the label loaded from the package
            // with the app's own string.
            int id = SearchableUtils.getAppNameResId(scopeItem.getPackageName());
            CharSequence title = scopeItem.getTitle();
            if (id != -1) {
                title = getResources().getString(id);
            }

            scopeItem.setTitle(title);
            // Marks the item built from the final key; sortAndAddPreference overwrites this flag
            // after sorting.
            scopeItem.setLastItem(!iterator.hasNext());
            scopeItems.add(scopeItem);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupListView() {
        // Called after sortAndAddPreference, so the adapter receives the list already in sorted
        // order.
        ForbidScrollListView globalScopeListView = root.findViewById(2131362520);
        scopeAdapter = new ScopeListAdapter(getContext(), 2131558651, scopeItems);
        globalScopeListView.setAdapter(scopeAdapter);
        // Runs after setAdapter because adjustListViewHeight measures the rows through the list's
        // adapter.
        adjustListViewHeight(globalScopeListView);

        // Per-item switch callback: the permission flow starts only when the gallery item is
        // switched on, and the choice is saved before updateAllSwitch reads it back.
        scopeAdapter.setOnItemClickListener((button, key, isOpen) -> {
            if (isOpen && galleryEnable && isGlobalSearchKey(key)) {
                requestGalleryAccess();
            }

            saveSwitchState(key, isOpen);
            updateAllSwitch(isOpen);
            isLastItemChecked = isOpen;
            if (button.isPressed()) {
                PcActivityStack.getInstance().refreshPcPage(getActivity(), 2, "scope_search_item");
            }
        });
    }

    /**
     * The order matters: updateAllSwitch uses allSwitch, so initAllSwitch comes first;
     * sortAndAddPreference needs scopeHelper and must run before setupListView hands the list to
     * the adapter.
     */
    public final void initViews() {
        scopeHelper = new ScopeSortHelper(getContext());
        initAllSwitch();

        setupToolbar();

        sortAndAddPreference();

        setupListView();

        initHagSwitch();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        preferences = context.getSharedPreferences("Search_Preference", Context.MODE_PRIVATE);
        initScopeData();
        initPreferenceList();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the views inside are looked up later in
        // onStart.
        root = inflater.inflate(2131558683, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to the screen creates a new adapter and rereads
        // every switch from the preferences.
        initViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Emptying the items here lets the next onAttach rebuild them without duplicates;
        // scopeExcurses keeps its keys.
        scopeItems.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the callback held by the update SDK when the fragment is destroyed.
        UpdateSdkAPI.releaseCallBack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 is the request code that requestGalleryAccess passes to requestPermissions.
        if (requestCode == 100) {
            // Granted turns the gallery on. A denial with no rationale to show is taken as "never
            // ask again", and the stored flag makes later requests show the dialog instead. An
            // empty result goes to the plain denied branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.d(TAG, "Result granted");
                updateGallerySwitchState(true);
            } else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED) && !shouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Logger.d(TAG, "Result denied forever");
                updateGallerySwitchState(false);
                DeviceUtil.putPreference(HwSearchApp.getAppContext(), "is_clicked_never_reminder", true);
            } else {
                Logger.d(TAG, "Result denied");
                updateGallerySwitchState(false);
            }
        }
    }

    /**
     * The switch is set with its listener attached, so HagSwitchListener also runs when the state
     * changes; isPressed is false then, so no page refresh follows.
     */
    public void syncHagSwitch() {
        if (hagSwitch != null) {
            boolean hagSwitchState = getSwitchValue("hag_search");
            hagSwitch.setChecked(hagSwitchState);
            updateAllSwitch(hagSwitchState);
        }
    }

    /**
     * refresh
     */
    public void refreshState() {
        // Same resync of the assistant switch as syncHagSwitch, and the list is redrawn as well.
        if (hagSwitch != null) {
            boolean hagSwitchState = getSwitchValue("hag_search");
            hagSwitch.setChecked(hagSwitchState);
            updateAllSwitch(hagSwitchState);
        }

        if (scopeAdapter != null) {
            scopeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the last toggled item state to the "all" switch, then clears it so a later call
     * without a new toggle passes false.
     */
    public void refreshPendingState() {
        updateAllSwitch(isLastItemChecked);
        isLastItemChecked = false;
        if (scopeAdapter != null) {
            scopeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The gallery is offered only on unrestricted, non-overseas devices that support gallery
     * search, have a gallery package, and where the gallery provider reports search enabled and
     * its bundle installed.
     */
    public final boolean isGalleryAvailable() {
        if (!DeviceUtil3.isRestricted() && DeviceUtil.supportsGallerySearch() && !DeviceUtil.isOverseas()) {
            // check if gallery is installed
            if (TextUtils.isEmpty(PackageUtil.getGalleryPackage())) {
                Logger.e(TAG, "gallery not install");
                return false;
            }

            return GallerySearchProvider.searchEnabled && GallerySearchProvider.isSearchBundleInstalled();
        }

        return false;
    }

    public final void initAllSwitch() {
        // The checked state is set before the listener is attached, so loading the initial state
        // does not rewrite every key.
        View allSwitchView = root.findViewById(2131361887);
        allSwitchView.findViewById(R.id.icon).setVisibility(View.GONE);
        ((TextView) allSwitchView.findViewById(R.id.title)).setText(R.string.search_scope_all);
        View dividerBetweenIconAndAllSwitch = allSwitchView.findViewById(2131362586);
        dividerBetweenIconAndAllSwitch.setVisibility(View.GONE);
        allSwitch = allSwitchView.findViewById(2131362492);
        if (allSwitch != null) {
            // if 'global_search_result_all_closed' is true, set allSwitch unchecked
            allSwitch.setChecked(!getSwitchValue("global_search_result_all_closed"));
            allSwitch.setOnCheckedChangeListener(allSwitchListener);
        }
    }

    /**
     * Compares case-insensitively against "<gallery package>_Global_Search_key"; with no gallery
     * package, no key matches.
     */
    public final boolean isGlobalSearchKey(String key) {
        String galleryPackageName = PackageUtil.getGalleryPackage();
        if (TextUtils.isEmpty(galleryPackageName)) {
            return false;
        }
        String galleryKey = galleryPackageName + "_Global_Search_key";
        return galleryKey.equalsIgnoreCase(key);
    }

    public final void initScopeData() {
        // Candidates come from three sources in turn: local searchables, then the gallery, then
        // the region's online list. Later sources only add keys not already present, apart from
        // the gallery put, which writes the same true value.
        List<SearchableInfo> searchables = new GlobalSearchProvider(HwSearchApp.getAppContext()).getSearchables();
        // get all local searchable-App
        addSearchableApps(searchables);

        // get gallery
        galleryEnable = isGalleryAvailable();
        if (galleryEnable) {
            addGalleryPackageToScope();
        }

        if (!DeviceUtil.isOverseas()) {
            initOnlineSearchApps();
        } else {
            initOverseasSearchApps();
        }
    }

    /**
     * The switch is loaded before its listener is attached, so the initial state fires nothing.
     */
    public final void initHagSwitch() {
        View hwGlobalAssistantAccessButton = root.findViewById(2131362149);
        TextView titleView = hwGlobalAssistantAccessButton.findViewById(R.id.title);
        hwGlobalAssistantAccessButton.findViewById(R.id.icon).setVisibility(View.GONE);
        View dividerIconAndSwitch = hwGlobalAssistantAccessButton.findViewById(2131362586);
        dividerIconAndSwitch.setVisibility(View.GONE);
        titleView.setText(R.string.assistant_access);

        hagSwitch = hwGlobalAssistantAccessButton.findViewById(2131362492);
        hagSwitch.setChecked(getSwitchValue("hag_search"));
        hagSwitch.setOnCheckedChangeListener(hagListener);

        boolean overseas = DeviceUtil.isOverseas();
        int searchServiceVer = FastSDKEngine.getVersion(getContext());
        // The card is hidden overseas, when the fast engine reports version -1, or for a child
        // account; the switch is still set up while hidden.
        if (overseas || (searchServiceVer == -1) || ChildAccountUtils.isChildAccount()) {
            HwAdvancedCardView linearLayout = root.findViewById(2131362148);
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes synchronously with commit and then reports the change; with no preferences, nothing
     * is saved or reported.
     */
    public final void saveSwitchState(String key, boolean isChecked) {
        SharedPreferences favoritePreference = preferences;
        if (favoritePreference == null) {
            return;
        }

        SharedPreferences.Editor editor = favoritePreference.edit();
        editor.putBoolean(key, isChecked);
        editor.commit();
        saveHagSearchSetting(key, isChecked);
    }

    public final void addGalleryPackageToScope() {
        String pkgName = PackageUtil.getGalleryPackage();
        if (!TextUtils.isEmpty(pkgName) && (scopeExcurses != null)) {
            scopeExcurses.put(pkgName, true);
        }
    }

    /**
     * Returns null for packages that are not installed, have no application info, or are excluded
     * by name or region; otherwise it returns an item with the label, package name and icon.
     */
    public final ScopeItem buildScopeItem(String packageName) {
        ScopeItem scopeItem = null;

        boolean overseas = DeviceUtil.isOverseas();
        Context context = getContext();

        if (context == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 16384);
            if (packageInfo == null) {
                return null;
            }

            ApplicationInfo info = packageInfo.applicationInfo;
            if (info == null) {
                return null;
            }

            if ("com.sina.weibo".equalsIgnoreCase(packageName)) {
                return null;
            }

            if ("com.huawei.hwireader".equalsIgnoreCase(packageName)) {
                Logger.d(TAG, "CATEGORY_READING isSystemApp=" + DeviceUtil.isSystemApp(info));
                return null;
            }

            if ("com.huawei.hnreader".equalsIgnoreCase(packageName)) {
                Logger.d(TAG, "CATEGORY_HONOR_READING isSystemApp=" + DeviceUtil.isSystemApp(info));
                return null;
            }

            // The tips package is dropped both overseas and on brand-customised devices.
            if ((overseas || DeviceUtil3.isBrandCust()) && "com.huawei.android.tips".equalsIgnoreCase(packageName)) {
                Logger.d(TAG, "isOversea or isBrandCust tips is removed");
                return null;
            }

            if (overseas && "com.android.mms".equalsIgnoreCase(packageName)) {
                Logger.d(TAG, "oversea remove mms");
                return null;
            }

            scopeItem = new ScopeItem();
            Activity act = getActivity();
            if (act == null) {
                // Without an activity, the new item is returned with no title, package name or
                // icon.
                return scopeItem;
            }

            scopeItem.setTitle(info.loadLabel(act.getPackageManager()));
            scopeItem.setPackageName(info.packageName);
            scopeItem.setIcon(info.loadIcon(act.getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "package name not found");
        } catch (RuntimeException e) {
            Logger.e(TAG, "getMatchedAppInfo RuntimeException");
        }

        return scopeItem;
    }

    /**
     * Adds the mapped package of each searchable whose authority is not excluded; null entries and
     * unmapped packages are skipped.
     */
    public final void addSearchableApps(List<SearchableInfo> searchables) {
        Logger.d(TAG, "initAllGlobalSearchResultsList");

        if (searchables == null) {
            return;
        }

        for (SearchableInfo searchableInfo : searchables) {
            if (searchableInfo == null) {
                continue;
            }

            String suggestPkg = searchableInfo.getSuggestPackage();
            if (suggestPkg == null) {
                continue;
            }

            String suggestAuthorty = searchableInfo.getSuggestAuthority();
            if (SearchableUtils.isExcludedAuthority(suggestAuthorty)) {
                continue;
            }

            String pkgName = SearchableUtils.mapSuggestPackage(suggestPkg);
            if (TextUtils.isEmpty(pkgName)) {
                Logger.d(TAG, "initAllGlobalSearchResultsList, suggestPkg null, skip");
                // A searchable that maps to an empty package is skipped; later searchables are still
                // collected.
                continue;
            }

            boolean packageNameExist = false;
            // A linear scan over the keys, giving the same result as containsKey.
            for (String oldPackageName : scopeExcurses.keySet()) {
                if (pkgName.equals(oldPackageName)) {
                    packageNameExist = true;
                    break;
                }
            }

            if (!packageNameExist) {
                scopeExcurses.put(pkgName, true);
            }
        }
    }

    /**
     * Unset keys default to true, so items never touched show as on, while the closed flag
     * defaults to false; a fresh install therefore shows "all" as checked.
     */
    public final boolean getSwitchValue(String key) {
        return "global_search_result_all_closed".equals(key) ?
            preferences.getBoolean(key, false) :
            preferences.getBoolean(key, true);
    }

    /**
     * Fixes the list's height to the sum of its rows so the whole list shows without scrolling.
     * For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304.
     */
    public final void adjustListViewHeight(ListView listView) {
        if (listView == null) {
            return;
        }

        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem != null) {
                // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
                // natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    /**
     * Switching something off always turns "all" off. Switching something on turns "all" on only
     * if every item key and, outside overseas, the assistant key are on. For example, with one
     * item still off, "all" stays unchecked and the closed flag is saved as true.
     */
    public final void updateAllSwitch(boolean isChecked) {
        if (isChecked) {
            boolean isSwitchOnAllOpen = true;
            int scopeSize = (scopeItems == null) ? 0 : scopeItems.size();

            int cnt = 0;
            while (cnt < scopeSize) {
                ScopeItem scopeItem = scopeItems.get(cnt);
                if (scopeItem == null) {
                    cnt++;
                    continue;
                }

                // Null items are skipped, and the scan stops at the first item found off.
                if (!getSwitchValue(scopeItem.getPackageName() + "_Global_Search_key")) {
                    isSwitchOnAllOpen = false;
                    break;
                } else {
                    cnt++;
                }
            }

            if (!isSwitchOnAllOpen) {
                allSwitch.setOnCheckedChangeListener(null);
                allSwitch.setChecked(false);
                allSwitch.setOnCheckedChangeListener(allSwitchListener);
                saveSwitchState("global_search_result_all_closed", true);
                return;
            }

            boolean hagSearchOpen = true;
            // Overseas the assistant card is hidden, so its stored value is not taken into
            // account.
            if (!DeviceUtil.isOverseas() && (preferences != null)) {
                hagSearchOpen = preferences.getBoolean("hag_search", true);
            }

            boolean isAllResultSwitchOpen = isSwitchOnAllOpen && hagSearchOpen;
            Logger.d(TAG, "mAllSwitch=" + isAllResultSwitchOpen);
            // The listener is detached so this change does not rewrite every item key through
            // AllSwitchListener.
            allSwitch.setOnCheckedChangeListener(null);
            allSwitch.setChecked(isAllResultSwitchOpen);
            allSwitch.setOnCheckedChangeListener(allSwitchListener);
            saveSwitchState("global_search_result_all_closed", !isAllResultSwitchOpen);
            return;
        }

        allSwitch.setOnCheckedChangeListener(null);
        allSwitch.setChecked(false);
        allSwitch.setOnCheckedChangeListener(allSwitchListener);
        saveSwitchState("global_search_result_all_closed", true);
    }

    /**
     * Removes packages in place. A video or app-market entry stays only if it is installed and its
     * hot-word category is enabled. Only one music entry survives: the media center package when
     * installed (overseas it also needs its category and a version code at least the threshold),
     * otherwise the other music package if installed and, overseas, its category is enabled.
     */
    public final void filterOnlineApps(List<String> applications) {
        if (applications == null) {
            return;
        }

        Context context = getContext();
        if (DeviceUtil.isOverseas()) {
            if (!DeviceUtil.isAppInstalled(context, "com.huawei.himovie.overseas") || !HotWordUtils.isCategoryEnabled(4)) {
                applications.removeIf(Predicate.isEqual("com.huawei.himovie.overseas"));
            }
        } else {
            if (!DeviceUtil.isAppInstalled(context, "com.huawei.himovie") || !HotWordUtils
                .isCategoryEnabled(4)) {
                applications.removeIf(Predicate.isEqual("com.huawei.himovie"));
            }
        }

        if (!DeviceUtil.isAppInstalled(context, "com.huawei.appmarket") || !HotWordUtils.isCategoryEnabled(3)) {
            applications.removeIf(Predicate.isEqual("com.huawei.appmarket"));
        }
        boolean isInstallMusic = DeviceUtil.isAppInstalled(context, "com.android.mediacenter");
        Logger.d(TAG, "isInstallMusic=" + isInstallMusic);
        if (isInstallMusic) {
            applications.removeIf(Predicate.isEqual("com.huawei.music"));
            if (DeviceUtil.isOverseas()) {
                int backupVersion = DeviceUtil.getVersionCode(context, "com.android.mediacenter");
                Logger.d(TAG, "music-version=" + backupVersion);
                if (!HotWordUtils.isCategoryEnabled(5) || backupVersion < 121000000) {
                    applications.removeIf(Predicate.isEqual("com.android.mediacenter"));
                }
            }
        } else {
            applications.removeIf(Predicate.isEqual("com.android.mediacenter"));
            if (!DeviceUtil.isAppInstalled(context, "com.huawei.music")) {
                applications.removeIf(Predicate.isEqual("com.huawei.music"));
            } else if (DeviceUtil.isOverseas() && !HotWordUtils.isCategoryEnabled(5)) {
                applications.removeIf(Predicate.isEqual("com.huawei.music"));
            }
        }
    }

    /**
     * Sorts with the helper's comparator and then resets the last-item flag, so only the final
     * item in sorted order is marked last.
     */
    public final void sortAndAddPreference() {
        Logger.d(TAG, "sortAndAddPreference");

        if ((scopeItems == null) || (scopeItems.size() == 0)) {
            return;
        }

        Collections.sort(scopeItems, scopeHelper.getComparator());
        int scopeItemCount = scopeItems.size();

        for (int i = 0; i < scopeItemCount; i++) {
            ScopeItem scopeItem = scopeItems.get(i);
            if (scopeItem !=  null) {
                scopeItem.setLastItem(i == scopeItems.size() - 1);
            }
        }
    }

    /**
     * If storage permission is already granted, the gallery is turned on at once. If the user
     * earlier chose never to be reminded, the storage RequestPermissionDialog is shown and closing
     * it turns the gallery off. Otherwise the system request is made, and its answer arrives in
     * onRequestPermissionsResult.
     */
    public final void requestGalleryAccess() {
        if (ChildAccountUtils.isStoragePermissionGranted()) {
            updateGallerySwitchState(true);
            return ;
        }

        Object isClickedNeverReminder = DeviceUtil.getPreference(HwSearchApp.getAppContext(), "is_clicked_never_reminder", false);
        // Only a stored Boolean true counts; a missing value or any other type reads as false.
        boolean isClickedNeverReminderAgain = (isClickedNeverReminder instanceof Boolean) && (Boolean) isClickedNeverReminder;
        if (isClickedNeverReminderAgain) {
            new RequestPermissionDialog(getContext(), new RequestPermissionDialog.DismissListener() {
                @Override
                public void onDismiss2() {
                    updateGallerySwitchState(false);
                }
            }).showStoragePermissionDialog();
        } else {
            FragmentActivity act = getActivity();
            if (act == null) {
                return ;
            }

            // requestPermissions on the fragment delivers the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 100);
        }
    }

    /**
     * Stores the gallery key directly rather than through saveSwitchState, so this change is not
     * reported; the "all" switch and the list then follow the new state.
     */
    public final void updateGallerySwitchState(boolean isChecked) {
        Logger.e(TAG, "updateGallerySwitchState:" + isChecked);
        if (preferences != null) {
            preferences.edit().putBoolean(ChildAccountUtils.getGallerySwitchKey(), isChecked).commit();
        }
        updateAllSwitch(isChecked);
        scopeAdapter.notifyDataSetChanged();
    }

    /**
     * Called for every key saved through saveSwitchState, not only the assistant key; the state is
     * sent as 1 for on and 0 for off.
     */
    public final void saveHagSearchSetting(String key, boolean isChecked) {
        SearchReporter.getInstance().reportSwitch(key, isChecked ? 1 : 0);
    }
}
