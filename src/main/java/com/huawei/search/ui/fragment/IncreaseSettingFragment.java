/*
 * Builds the main settings screen: it inflates the layout, sets up the toolbar, a switch item, a
 * search engine entry and two cards for personalized recommendations and ads. Every init method
 * looks views up through rootView, so onCreateView must have run first. onActivityCreated does the
 * first wiring. onResume repeats the engine, recommendation and ads setup so the screen reflects
 * state changed elsewhere, and onResume and onStop both refresh the switch item. All clicks pass
 * through one onClick, which either asks the host SettingActivity for a sub-fragment or launches a
 * separate activity.
 */
package com.huawei.search.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.ui.activity.SearchEngineSettingActivity;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.activity.SettingSubActivity;
import com.huawei.search.ui.views.itemsetting.IncreaseSettingItemView;
import com.huawei.search.ui.views.itemsetting.SettingItemView;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;

import huawei.android.widget.HwToolbar;

import java.util.List;
import java.util.Objects;

import unnamed.ActivityLauncher;
import unnamed.ChildAccountUtils;
import unnamed.DeviceUtil;
import unnamed.Logger;
import unnamed.SearchEngineHelper;
import unnamed.SearchReporter;
import unnamed.AdvancedStatusStore;
import unnamed.ConfigManager;
import unnamed.TipHelper;

/**
 * HwSearch setting fragment
 */
public class IncreaseSettingFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "IncreaseSettingFragment";

    /**
     * Entry that opens the engine chooser; initSearchEngineItem hides it when no engines are
     * available.
     */
    public SettingItemView searchEngineItem;

    public View rootView;

    public IncreaseSettingItemView increaseSettingItem;

    /**
     * Set in onAttach only when the host is a SettingActivity and null otherwise; toolbar back
     * handling and the search entry click fall back to plain-activity behaviour when it is null.
     */
    public SettingActivity settingActivity;

    /**
     * Both cards are shown only while their switch in settingsStore is on and the user is not a
     * child account.
     */
    public HwAdvancedCardView commendCardView;
    public HwAdvancedCardView adsCardView;

    public final AdvancedStatusStore settingsStore;

    /**
     * The store of offered switches is fetched once from the shared config and kept final.
     */
    public IncreaseSettingFragment() {
        settingsStore = ConfigManager.getInstance().getAdvancedStatusStore();
    }

    /**
     * Static accessor through which the anonymous toolbar listener reaches the host activity.
     */
    public static SettingActivity getSettingActivity(IncreaseSettingFragment increaseSettingFragment) {
        return increaseSettingFragment.settingActivity;
    }

    public final void initToolbar() {
        HwToolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.settings));
        toolbar.setNavigationContentDescription(R.string.action_bar_description);

        // In tablet mode the toolbar keeps only its title and description, with no back icon or
        // back handler.
        if (this.settingActivity != null && this.settingActivity.isTabletMode()) {
            return;
        }

        // A failure while setting the navigation icon or listener is logged and swallowed, so the
        // screen still opens with a titled toolbar.
        try {
            // back icon from the system theme resources
            toolbar.setNavigationIcon(33751078);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside SettingActivity, back is delegated to its onBackPressed; in any other
                    // host the activity is simply finished.
                    if (IncreaseSettingFragment.getSettingActivity(IncreaseSettingFragment.this) != null) {
                        IncreaseSettingFragment.getSettingActivity(IncreaseSettingFragment.this).onBackPressed();
                    } else {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Logger.warn(TAG, "toolbar setNavigation error");
        }
    }

    /**
     * update the visibility of the ads card
     *
     * @param switchState boolean value of switch
     */
    public final void updateAdsVisibility(boolean switchState) {
        // When hidden, the description text is hidden together with the card; when shown, the text
        // is handed to TipHelper instead of being made visible directly.
        TextView textView = rootView.findViewById(R.id.ads_recall_description);
        boolean isChildAccount = ChildAccountUtils.isChildAccount();
        if (switchState && !isChildAccount) {
            adsCardView.setVisibility(View.VISIBLE);
            TipHelper.showTip(getContext(), textView, 2131099740, 1);
        } else {
            adsCardView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from both onActivityCreated and onResume, so the listener is set again and visibility
     * is recomputed from the store on every return to the screen.
     */
    public final void initAdsSection() {
        adsCardView = rootView.findViewById(R.id.intelligent_ads_page_card);
        SettingItemView adsSettingItem = rootView.findViewById(R.id.ads_setting_page);
        adsSettingItem.setSettingItemViewTitle(getString(R.string.intelligent_ads_push));
        adsSettingItem.setOnClickListener(this);
        updateAdsVisibility(settingsStore.isPersonalizedAdEnabled());
    }

    /**
     * Same pattern as initAdsSection, without a description tip.
     */
    public final void initCommendSection() {
        commendCardView = rootView.findViewById(R.id.commendation_card);
        SettingItemView commendSettingItem = rootView.findViewById(R.id.commendation_setting_page);
        commendSettingItem.setSettingItemViewTitle(getString(R.string.personalized_recommendations));
        commendSettingItem.setOnClickListener(this);

        updateCommendVisibility(settingsStore.isPersonalizedRecoEnabled());
    }

    public final void initSearchEngineItem() {
        searchEngineItem = rootView.findViewById(R.id.search_page);
        List<WebSearchEngine> list = SearchEngineHelper.getEngineList();

        // A null or empty engine list hides both the entry and the divider beside it.
        if (Objects.isNull(list) || list.isEmpty()) {
            searchEngineItem.setVisibility(View.GONE);
            View divider = rootView.findViewById(R.id.divider_view);
            divider.setVisibility(View.GONE);
            return;
        }

        searchEngineItem.setVisibility(View.VISIBLE);
        searchEngineItem.setOnClickListener(this);
        searchEngineItem.setSettingItemViewTitle(getResources().getString(R.string.hwsearch_engine_setting));
        searchEngineItem.showRight(View.VISIBLE);
        searchEngineItem.setBackgroundResource(
                com.huawei.uikit.phone.hwlistdrawable.R.drawable.hwlistdrawable_round_rectangle_card_bg);
    }

    /**
     * Only re-initializes the switch when the item is in use (hot app not supported) and
     * initIncreaseItem has already found it; before onActivityCreated the field is null.
     */
    public final void refreshIncreaseSetting() {
        if (!DeviceUtil.isSupportHotApp() && increaseSettingItem != null) {
            increaseSettingItem.initSwitch();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initToolbar needs settingActivity, which onAttach has set by now; the search engine
        // entry is set up only in onResume.
        initToolbar();
        initIncreaseItem();
        initCommendSection();
        initAdsSection();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SettingActivity) {
            this.settingActivity = (SettingActivity) context;
        }
    }

    @Override
    public void onClick(View view) {
        // A second click within the fast double-click window is dropped.
        if (DeviceUtil.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.commendation_setting_page:
                // Until the privacy agreement is accepted, the recommendation entry opens the
                // agreement instead of its sub-page.
                if (!ChildAccountUtils.isPrivacyAccepted()) {
                    DeviceUtil.openAgreement(getContext());
                } else {
                    gotoSubPage("personalize_commend_fragment");
                }
                break;
            case R.id.ads_setting_page:
                gotoSubPage("personalize_ads_fragment");
                break;
            case R.id.search_page:
                // Within SettingActivity the engine list opens as a sub-fragment; elsewhere it
                // opens as its own activity. The entry click is reported in both cases.
                if (null != settingActivity) {
                    settingActivity.showSubFragment(2);
                } else {
                    gotoActivity(getContext(), SearchEngineSettingActivity.class);
                }
                SearchReporter.getInstance().reportEntryClick();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        return rootView;
    }

    /**
     * On first display this repeats the setup already done in onActivityCreated; on later returns
     * it picks up changes made on sub-pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshIncreaseSetting();
        initSearchEngineItem();
        initCommendSection();
        initAdsSection();
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshIncreaseSetting();
    }

    public final void gotoActivity(Context context, Class<?> cls) {
        // A null context is logged and nothing is launched.
        if (Objects.isNull(context)) {
            Logger.warn(TAG, "gotoActivity context null");
            return;
        }
        Intent intent = new Intent(context, cls);
        if (DeviceUtil.needNewTask()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ChildAccountUtils.startActivity(context, intent, ChildAccountUtils.getTransitionOptions());
    }

    public final void initIncreaseItem() {
        // Without an application instance the item is never looked up, leaving increaseSettingItem
        // null; refreshIncreaseSetting and updateIncreaseSwitch both tolerate that.
        Application app = HwSearchApp.getAppInstance();
        if (app == null) {
            return;
        }
        increaseSettingItem = rootView.findViewById(R.id.hotapp_setting_page);
        increaseSettingItem.setSwitchType(25);
        increaseSettingItem.setActivity(getActivity());

        // On devices that support hot app the item and the divider are hidden, and no title is
        // set.
        if (DeviceUtil.isSupportHotApp()) {
            increaseSettingItem.setVisibility(View.GONE);
            View searchEngineDividerView = rootView.findViewById(R.id.divider_view);
            if (Objects.isNull(searchEngineDividerView)) {
                Logger.warn(TAG, "searchEngineDividerView is null");
                return;
            }
            searchEngineDividerView.setVisibility(View.GONE);

            return;
        }

        increaseSettingItem.setSettingItemViewTitle(app.getResources().getString(R.string.hotapp_title));
        increaseSettingItem.getSettingItemViewSubtitle().setVisibility(View.GONE);
    }

    /**
     * update the visibility of commendCardView
     *
     * @param switchState the status of switch
     */
    public final void updateCommendVisibility(boolean switchState) {
        boolean isChildAccount = ChildAccountUtils.isChildAccount();
        if (switchState && !isChildAccount) {
            commendCardView.setVisibility(View.VISIBLE);
        } else {
            commendCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike refreshIncreaseSetting, this does not check hot app support and calls
     * initHotAppSwitch rather than initSwitch.
     */
    public void updateIncreaseSwitch() {
        if (increaseSettingItem != null) {
            increaseSettingItem.initHotAppSwitch();
        }
    }

    /**
     * Opens SettingSubActivity, which receives the key in the fragment_tag extra; onClick passes
     * personalize_commend_fragment or personalize_ads_fragment.
     */
    public final void gotoSubPage(String fragmentKey) {
        Intent intent = new Intent(getActivity(), SettingSubActivity.class);
        intent.putExtra("fragment_tag", fragmentKey);
        ActivityLauncher.startActivity(getActivity(), intent, null);
    }
}
