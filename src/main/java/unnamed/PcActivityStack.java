/*
 * Keeps a single shared stack of activities for the PC-mode settings screens and acts on them
 * together. Activities are added with pushToPcStack and removed with removeFromPcStack; the stack
 * is created on first push and dropped when it empties. findActivity finds an entry by simple
 * class name. refreshPcPage and notifyActivityAction use it to find the counterpart page of the
 * one the user changed, for example SettingActivity and PcSettingActivity, and refresh that page's
 * matching fragment. Other methods finish groups of tracked activities or turn PC mode off through
 * RegionUtils once no page with a "Pc" name is left.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.huawei.search.preference.GlobalSearchResultSetting;
import com.huawei.search.ui.activity.CategorySettingActivity;
import com.huawei.search.ui.activity.PrivacyActivity;
import com.huawei.search.ui.activity.SearchEngineSettingActivity;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.dialog.PermissionsInstructionDialog;
import com.huawei.search.ui.dialog.ValueAddServicesDialog;
import com.huawei.search.ui.guide.PcHiSearchGuideActivity;
import com.huawei.search.ui.setting.SearchEngineFragment;
import com.huawei.search.ui.setting.SearchScopeFragment;

import java.util.Optional;
import java.util.Stack;

/**
 * Activity stack manager related to PC
 */
public class PcActivityStack {
    private static final String TAG = "ActivityTaskManager";

    /**
     * Null until the first push and set back to null when the last entry is removed. Index 0 is
     * the oldest entry and the last index the newest, since push appends to the end.
     */
    public Stack<Activity> activityStack;

    /**
     * entryType and entryName are written only by setSource and read back through their getters.
     */
    public int entryType;

    public String entryName;

    public static PcActivityStack getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class creates INSTANCE when it is first accessed, and JVM class initialization
     * makes that creation happen once.
     */
    public static final class InstanceHolder {
        public static final PcActivityStack INSTANCE = new PcActivityStack();

        public static PcActivityStack getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns this so the call can be chained onto getInstance().
     */
    public PcActivityStack setSource(int entryType, String entryName) {
        this.entryType = entryType;
        this.entryName = entryName;
        return this;
    }

    public Optional<Activity> findActivity(String activityName) {
        // A null or empty name, or an empty stack, gives an empty Optional instead of a search.
        if (TextUtils.isEmpty(activityName) || activityStack == null || activityStack.empty()) {
            return Optional.ofNullable(null);
        }

        // Scans from oldest to newest, and the first match wins. Matching is by simple class name
        // only, so classes with the same simple name in different packages both match.
        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            if (activity != null && TextUtils.equals(activity.getClass().getSimpleName(), activityName)) {
                return Optional.ofNullable(activity);
            }
        }
        return Optional.ofNullable(null);
    }

    public void finishPcStack() {
        // Does nothing outside PC mode and logs the call as an error.
        if (!RegionUtils.isPcMode() || activityStack == null || activityStack.empty()) {
            Logger2.logErrorMessage(TAG, "finishPcStack exception");
            return;
        }

        Logger2.logInfo(TAG, "finishPcStack size = " + activityStack.size(), new Object[0]);

        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            // PrivacyActivity is never finished here. A SettingActivity opened from the assistant
            // is kept and its fragment refreshed instead.
            if (activity != null && !(activity instanceof PrivacyActivity)) {
                if (activity instanceof SettingActivity && RegionUtils.isFromHwAssistant(activity)) {
                    Logger2.logInfo(TAG, "finishPcStack isFromHwAssistant is true", new Object[0]);
                    SettingBaseFragment settingFragment = ((SettingActivity) activity).getSettingFragment();
                    if (settingFragment != null) {
                        settingFragment.refreshOnResume();
                    }
                } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
        }
    }

    public void refreshPcPage(Activity curActivity, int currEntryType, String pcPageName) {
        if (!RegionUtils.isPcMode() || curActivity == null || TextUtils.isEmpty(pcPageName)) {
            return;
        }
        // These three screens are matched to their counterpart by simple class name in
        // notifyActivityAction, not through the entry-type logic below.
        if (curActivity instanceof GlobalSearchResultSetting || curActivity instanceof SearchEngineSettingActivity || curActivity instanceof CategorySettingActivity) {
            notifyActivityAction(curActivity, pcPageName);
            return;
        }
        String targetActivityName;
        // A SettingActivity looks for "PcSettingActivity" and any other page looks for
        // "SettingActivity". The target below is used only if it is a SettingActivity instance.
        if ("SettingActivity".equals(curActivity.getClass().getSimpleName())) {
            targetActivityName = "PcSettingActivity";
        } else {
            targetActivityName = "SettingActivity";
        }
        findActivity(targetActivityName).ifPresent(activity -> {
            if (!(activity instanceof SettingActivity)) {
                return;
            }
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            SettingActivity targetActivity = (SettingActivity) activity;
            // 1: settings page, 2: search scope page, 3: advanced page, otherwise: search engine page
            if (currEntryType == 1) {
                applySearchPref(targetActivity.getSettingFragment(), pcPageName);
            } else if (currEntryType == 2) {
                Optional<Fragment> optionalFragment = targetActivity.createFragment(0);
                Fragment fragment = optionalFragment.isPresent() ? optionalFragment.get() : null;
                if (fragment instanceof SearchScopeFragment) {
                    applyScopeAction((SearchScopeFragment) fragment, pcPageName);
                }
            } else if (currEntryType == 3) {
                Optional<Fragment> optionalFragment = targetActivity.createFragment(1);
                Fragment fragment = optionalFragment.isPresent() ? optionalFragment.get() : null;
                if (fragment instanceof AdvancedFunctionFragment) {
                    applyAdvancedPref((AdvancedFunctionFragment) fragment, pcPageName);
                }
            } else {
                Optional<Fragment> optionalFragment = targetActivity.createFragment(2);
                Fragment fragment = optionalFragment.isPresent() ? optionalFragment.get() : null;
                if (fragment instanceof SearchEngineFragment) {
                    ((SearchEngineFragment) fragment).reapplySelection();
                }
            }
        });
    }

    public final void notifyActivityAction(Activity activity, String pcPageName) {
        String targetActivityName;

        // Maps each page to its PC or non-PC partner by simple name. SearchEngineSettingActivity
        // maps to its own name, so findActivity returns the first tracked instance, which may be
        // the calling activity itself.
        if (TextUtils.equals(activity.getClass().getSimpleName(), "SearchScopeActivity")) {
            targetActivityName = "PcSearchScopeActivity";
        } else if (TextUtils.equals(activity.getClass().getSimpleName(), "PcSearchScopeActivity")) {
            targetActivityName = "SearchScopeActivity";
        } else if (TextUtils.equals(activity.getClass().getSimpleName(), "SearchEngineSettingActivity")) {
            targetActivityName = "SearchEngineSettingActivity";
        } else if (TextUtils.equals(activity.getClass().getSimpleName(), "CategorySettingActivity")) {
            targetActivityName = "PcCategorySettingActivity";
        } else if (TextUtils.equals(activity.getClass().getSimpleName(), "PcCategorySettingActivity")) {
            targetActivityName = "CategorySettingActivity";
        } else {
            return;
        }
        findActivity(targetActivityName).ifPresent(pcActivity -> {
            if (pcActivity.isDestroyed() || pcActivity.isFinishing()) {
                return;
            }
            if (pcActivity instanceof GlobalSearchResultSetting) {
                applyScopeAction(((GlobalSearchResultSetting) pcActivity).getSearchScopeFragment(), pcPageName);
            } else if (pcActivity instanceof SearchEngineSettingActivity) {
                SearchEngineFragment searchEngineFragment = ((SearchEngineSettingActivity) pcActivity).getSearchEngineFragment();
                if (searchEngineFragment != null) {
                    searchEngineFragment.reapplySelection();
                }
            } else if (pcActivity instanceof CategorySettingActivity) {
                CategorySettingActivity categorySettingActivity = (CategorySettingActivity) pcActivity;
                // "drag_category" refreshes only the selected items; any other page name reloads
                // all lists.
                if ("drag_category".equals(pcPageName)) {
                    categorySettingActivity.refreshSelectedOnUi();
                } else {
                    categorySettingActivity.refreshAllLists();
                }
            }
        });
    }

    /**
     * A switch on a null String throws NullPointerException; refreshPcPage rejects empty names
     * before calling this directly or through notifyActivityAction. Unknown action names do
     * nothing.
     */
    public final void applyScopeAction(SearchScopeFragment fragment, String pcActionName) {
        if (fragment == null) {
            return;
        }
        switch (pcActionName) {
            case "scope_all":
                fragment.reloadScopes();
                break;
            case "scope_search_item":
                fragment.refreshScopes();
                break;
            case "scope_services":
                fragment.resetScopes();
                break;
            default:
                break;
        }
    }

    /**
     * Maps a PC action name to a preference key and reports it; for example "top_search" reports
     * "top_search_key". Unknown names return without reporting.
     */
    public final void applySearchPref(SettingFragment settingFragment, String pcActionName) {
        if (settingFragment == null) {
            return;
        }
        String settingKey = null;
        switch (pcActionName) {
            case "suggested_app":
                settingKey = "app_suggestion_key";
                break;
            case "top_search":
                settingKey = "top_search_key";
                break;
            case "search_history":
                settingKey = "history_search_key";
                break;
            case "fixed_card_news":
                settingKey = "fixed_news_card_key";
                break;
            case "share_user_data":
                settingKey = "experience_for_improve_key";
                break;
            default:
                return;
        }
        settingFragment.reportFunction(settingKey);
    }

    /**
     * Has no null check on the fragment; its only caller passes it after an instanceof test, which
     * excludes null.
     */
    public final void applyAdvancedPref(AdvancedFunctionFragment fragment, String pcActionName) {
        String settingKey = null;
        switch (pcActionName) {
            case "check_search_suggestion":
                settingKey = "search_suggestion_key";
                break;
            case "topic_cards":
                settingKey = "topic_cards_key";
                break;
            // "fixed_card_news" also appears in applySearchPref with the same key.
            case "fixed_card_news":
                settingKey = "fixed_news_card_key";
                break;
            case "advanced_hot":
                settingKey = "hot_app_key";
                break;
            case "advanced_docker_style":
                settingKey = "docker_style_key";
                break;
            case "advanced_recent_task":
                settingKey = "recent_task_key";
                break;
            case "advanced_tao_command":
                settingKey = "tao_command_key";
                break;
            case "advanced_experience":
                settingKey = "personalized_reco_key";
                break;
            default:
                return;
        }
        fragment.reportEvent(settingKey);
    }

    /**
     * Turns PC mode off when no PC page is left in the stack.
     *
     * @param isPcSwitchOn whether the check is requested
     */
    public void checkAndFinishPc(boolean isPcSwitchOn) {
        if (!isPcSwitchOn) {
            return;
        }
        if (!RegionUtils.isPcMode()) {
            return;
        }
        // Inside PC mode, a missing or empty stack turns PC mode off straight away.
        if (activityStack == null || activityStack.empty()) {
            RegionUtils.setPcMode(false);
            return;
        }
        int activitySize = activityStack.size();
        boolean isPcProjectOpen = false;

        // Check whether there is a Pc page in the stack.
        for (int i = 0; i < activitySize; i++) {
            Activity activity = activityStack.get(i);
            // Any page whose simple class name starts with "Pc" counts as an open PC page.
            if (activity != null && activity.getClass().getSimpleName().startsWith("Pc")) {
                isPcProjectOpen = true;
                break;
            }
        }

        // The last element is the most recently pushed activity.
        Activity mainActivity = activityStack.get(activitySize - 1);
        boolean isOpenByEntering = mainActivity != null && TextUtils.equals(mainActivity.getClass().getSimpleName(), "SettingActivity");

        // PC mode is turned off only when the newest page is SettingActivity and no "Pc" page is
        // left; otherwise the mode stays as it is.
        if (isOpenByEntering && !isPcProjectOpen) {
            RegionUtils.setPcMode(false);
        }
    }

    public final boolean isInPcStack(Activity activity) {
        if (activityStack == null || activityStack.empty()) {
            return false;
        }
        // contains compares by equals, which for activities is identity unless a subclass
        // overrides it.
        return activityStack.contains(activity);
    }

    public void removeFromPcStack(Activity activity) {
        if (isInPcStack(activity)) {
            activityStack.removeElement(activity);
        }
        // Dropping the empty stack lets pushToPcStack create a fresh one and lets the other
        // methods treat null as empty.
        if (this.activityStack != null && this.activityStack.empty()) {
            this.activityStack = null;
        }
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void pushToPcStack(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack();
        }
        // Duplicates are ignored, so each activity appears at most once.
        if (isInPcStack(activity)) {
            return;
        }
        activityStack.push(activity);
    }

    /** Finishes every tracked activity; each leaves the stack as it is destroyed. */
    public void clear() {
        if (activityStack != null) {
            // Only finish is called here; entries leave the stack only through removeFromPcStack.
            for (Activity activity : activityStack) {
                activity.finish();
            }
        }
    }

    public int getEntryType() {
        return entryType;
    }

    public String getEntryName() {
        return entryName;
    }

    public void finishPcStackExcludeMainActivity() {
        // Like finishPcStack, this runs only in PC mode with a non-empty stack and logs an error
        // otherwise.
        if (!RegionUtils.isPcMode() || this.activityStack == null || this.activityStack.empty()) {
            Logger2.logErrorMessage(TAG, "finishPcStackExcludeMainActivity exception");
            return;
        }
        Logger2.logInfo(TAG, "finishPcStackExcludeMainActivity size = " + this.activityStack.size(), new Object[0]);
        for (int i = 0; i < this.activityStack.size(); i++) {
            Activity activity = this.activityStack.get(i);
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Only the guide, privacy, permissions-instruction and value-added-services pages
                // are finished; every other tracked activity stays open.
                if (activity instanceof PcHiSearchGuideActivity
                        || activity instanceof PrivacyActivity
                        || activity instanceof PermissionsInstructionDialog
                        || activity instanceof ValueAddServicesDialog) {
                    activity.finish();
                }
            }
        }
    }
}
