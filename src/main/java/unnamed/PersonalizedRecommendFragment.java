/*
 * Settings page for personalized recommendations: a switch for online recommendations plus two
 * grids of labels, one shown and one hidden. initView looks up the views, sets the grids to the
 * four-column span, wires the switch listener and then runs initViews. initViews fetches the
 * settings stores, fills the descriptive texts, loads both label lists into adapters and sets the
 * switch state. Label taps come back through the SearchCallback methods, which move a title
 * between the two lists, refresh both adapters and save both lists together. Switch changes are
 * checked against the region, written to the settings and reported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.ui.activity.SettingSubActivity;
import com.huawei.search.ui.setting.view.PersonalizeRecyclerView;
import com.huawei.search.ui.setting.view.SettingItemView;
import com.huawei.search.utils.CustomStyleSpan;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

public class PersonalizedRecommendFragment extends BaseFragment implements SearchCallback {
  public View rootView;
  public NestedScrollView scrollView;
  public SettingSubActivity settingActivity;
  public boolean fromWhitePage; // 是否从白页进入的
  public TextView whatsPagePersonalizedTitle;
  public TextView pagePersonalizedForApps;
  public TextView apiDecideOneItemSettingTitleTv;
  public TextView pcAPiDemoCardTitleTv;
  public TextView apiDecideTwoItemSettingDescription;
  public PersonalizeRecyclerView showLabelRecyclerView;
  public TextView showLabelDes;
  public TextView showLabelDesSub;
  public PersonalizeRecyclerView hideLabelRecyclerView;
  public TextView hideLabelDes;
  public TextView hideLabelDesSub;
  public SettingItemView settingsSwitchItemView;
  public TextView threeItemSettingTitleTv;
  public PersonalizeLabelAdapter showLabelPersonalizeLabelAdapter;
  public PersonalizeLabelAdapter hideLabelPersonalizeLabelAdapter;
  public AdvancedStatusStore advancedStatusStore;
  public SearchSettings searchSettings;
  public Toolbar toolbar;
  /**
   * Starts at the four-column span; gridChangeListener may lower it to two, and setColumnCount
   * keeps it equal to the span both grids use.
   */
  public int columnCount = GridSpan.FOUR.getColumn();
  /**
   * A title moved by onQueryChanged or onQuerySubmitted is taken out of the other list, and the
   * contains checks keep it from being added twice; lists loaded in setupAdapters are appended as
   * stored.
   */
  public final List<String> showLabelList = new ArrayList<>();
  public final List<String> hideLabelList = new ArrayList<>();

  @Override
  public int getLayoutId() {
    return 2131558570;
  }

  /** No presenter: the page reads and writes the settings itself. */
  @Override
  public Presenter createPresenter() {
    return null;
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    // Order matters here: both recycler views must be assigned before setColumnCount, which
    // otherwise returns early, and the switch and description views must exist before initViews
    // uses them.
    rootView = view;
    scrollView = rootView.findViewById(R.id.scrollView);
    toolbar = rootView.findViewById(2131363254);
    showLabelRecyclerView = rootView.findViewById(2131363238);
    showLabelRecyclerView.setSpacing(
        UiUtil.getDimensionPixelSizeSafe(2131166480),
        UiUtil.getDimensionPixelSizeSafe(2131166398));
    hideLabelRecyclerView = rootView.findViewById(2131363241);
    hideLabelRecyclerView.setSpacing(
        UiUtil.getDimensionPixelSizeSafe(2131166480),
        UiUtil.getDimensionPixelSizeSafe(2131166398));
    setColumnCount(GridSpan.FOUR);
    whatsPagePersonalizedTitle =
        rootView.findViewById(2131363251);
    pagePersonalizedForApps = rootView.findViewById(2131363249);
    apiDecideOneItemSettingTitleTv =
        rootView.findViewById(2131363245);
    pcAPiDemoCardTitleTv =
        rootView.findViewById(2131363257);
    apiDecideTwoItemSettingDescription =
        rootView.findViewById(2131363248);
    threeItemSettingTitleTv = rootView.findViewById(2131363246);
    settingsSwitchItemView = rootView.findViewById(2131362782);
    settingsSwitchItemView.setCheckedChangedListener(checkedListener);
    showLabelDes = rootView.findViewById(2131363239);
    showLabelDesSub = rootView.findViewById(2131363240);
    hideLabelDes = rootView.findViewById(2131363242);
    hideLabelDesSub = rootView.findViewById(2131363243);

    setupToolbar();
    initViews();
    // Without a host activity or intent, fromWhitePage stays false; it only changes the source
    // value sent when the switch is reported.
    if (getActivity() != null && getActivity().getIntent() != null) {
      fromWhitePage = new SafeIntent(getActivity().getIntent())
          .getBooleanExtra("isWhitePageHome", false);
    }
  }

  /**
   * The switch and its section title appear only when advanced mode is on and child mode is off;
   * when shown, the switch is enabled and set from the stored online-recommend value.
   */
  public final void updateSwitchVisibility() {
    boolean isAdvanceEnable = advancedStatusStore.isAdvancedEnabled();
    TextView setSecondTitle = rootView.findViewById(2131363256);
    boolean isChildMode = ChildModeUtil.isChildMode();
    if (isAdvanceEnable && !isChildMode) {
      boolean checkState = searchSettings.isOnlineRecommendEnabled();
      settingsSwitchItemView.setChecked(checkState);
      settingsSwitchItemView.setEnabled(true);
      settingsSwitchItemView.setVisibility(View.VISIBLE);
      setSecondTitle.setVisibility(View.VISIBLE);
    } else {
      settingsSwitchItemView.setVisibility(View.GONE);
      setSecondTitle.setVisibility(View.GONE);
    }
  }

  public final void setupToolbar() {
    // No toolbar in the layout means no title, description or navigation at all.
    if (toolbar == null) {
      return;
    }
    toolbar.setTitle(getString(2131821502));
    toolbar.setNavigationContentDescription(2131821743);
    // Only the calls inside the try are covered: a missing resource here is logged, and the title
    // and description already set stay in place.
    try {
      AndroidPublicUtils.isAlternateVendor();
      toolbar.setNavigationIcon(33751078);
      toolbar.setNavigationOnClickListener(navigationClickListener);
      toolbar.setBackgroundColor(UiUtil.getPrimaryTextColor(context));
    } catch (Resources.NotFoundException e) {
      HiSearchLog.logErrorMessage(
          "PersonalizedRecommendFragment", "toolbar setNavigation error");
    }
  }

  public CompoundButton.OnCheckedChangeListener checkedListener = (compoundButton, b) -> {
    // Turning the switch on is refused when the region check fails
    if (!RegionUtil.isFeatureAllowed(RegionUtil.getRegion()) && b) {
      compoundButton.setChecked(false);
      Utilities.showRegionToast(context);
    } else {
      // Turning the switch off, or turning it on in an allowed region, goes through to
      // onPersonalizedSwitchChanged.
      onPersonalizedSwitchChanged(compoundButton, b);
    }
  };
  /**
   * Back navigation goes through the host SettingSubActivity when there is one, otherwise the
   * current activity is finished; with neither, the tap does nothing.
   */
  public final View.OnClickListener navigationClickListener = view -> {
    if (settingActivity != null) {
      settingActivity.onBackPressed();
    } else {
      Activity activity = getActivity();
      if (activity != null) {
        activity.finish();
      }
    }
  };

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // settingActivity stays null for any other host, which sends navigation taps to finish().
    if (context instanceof SettingSubActivity) {
      settingActivity = (SettingSubActivity) context;
    }
  }

  /**
   * One-way switch to the two-column span; the check stops the grids from getting new layout
   * managers on every callback once they are already at two columns.
   */
  public final PersonalizeRecyclerView.Callback2 gridChangeListener = () -> {
    if (columnCount != GridSpan.TWO.getColumn()) {
      setColumnCount(GridSpan.TWO);
    }
  };

  /**
   * Both grids get a fresh vertical GridLayoutManager with the same column count; called before
   * initView has found them, it does nothing and leaves columnCount unchanged.
   */
  public final void setColumnCount(GridSpan span) {
    if (showLabelRecyclerView == null || hideLabelRecyclerView == null) {
      return;
    }

    columnCount = span.getColumn();
    showLabelRecyclerView.setLayoutManager(
        new GridLayoutManager(getActivity(), columnCount, RecyclerView.VERTICAL, false));
    hideLabelRecyclerView.setLayoutManager(
        new GridLayoutManager(getActivity(), columnCount, RecyclerView.VERTICAL, false));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-evaluated on every resume so the switch reflects the current advanced-mode, child-mode
    // and stored settings.
    updateSwitchVisibility();
  }

  /**
   * The page refresh runs only while the activity is neither finishing nor destroyed and the
   * button is pressed, so a state change made without a press does not trigger it.
   */
  public void showSettingsPrompt(CompoundButton compoundButton, String origin) {
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      if (compoundButton.isPressed()) {
        PcActivityStack.getInstance()
            .refreshPcPage(activity, 3, origin);
      }
    }
  }

  /**
   * The setting is written first, region consent is saved only when turning on, the value is
   * stored for reporting, the refresh is offered, and the event is sent with "1"/"0" for on/off
   * and source "0" when fromWhitePage is set, else "1".
   */
  public final void onPersonalizedSwitchChanged(CompoundButton compoundButton, boolean checked) {
    searchSettings.setOnlineRecommend(checked);
    if (checked) {
      RegionUtil.saveRegionConsent(HwSearchApp.getInstance(), true,
          RegionUtil.getRegion());
    }
    ReporterManager.getInstance()
        .putBoolean("personalized_reco_key", checked);
    showSettingsPrompt(compoundButton, "advanced_experience");
    ReporterManager.getInstance()
        .reportSwitchChange("personalizedRecoSwitch", checked ? "1" : "0",
            fromWhitePage ? "0" : "1", "personalizedRecommendation");
  }

  /**
   * Moves a title into the shown list: with shown [a] and hidden [b, c], onQueryChanged("b") gives
   * shown [a, b] and hidden [c]; both adapters get the lists again and both are saved together.
   */
  @Override
  public void onQueryChanged(String title) {
    if (!showLabelList.contains(title)) {
      showLabelList.add(title);
    }
    hideLabelList.remove(title);
    showLabelPersonalizeLabelAdapter.setLabels(showLabelList);
    hideLabelPersonalizeLabelAdapter.setLabels(hideLabelList);
    LabelRegistry.saveLabels(showLabelList, hideLabelList);
  }

  @Override
  public void onQuerySubmitted(String title) {
    showLabelList.remove(title);
    if (!hideLabelList.contains(title)) {
      hideLabelList.add(title);
    }

    showLabelPersonalizeLabelAdapter.setLabels(showLabelList);
    hideLabelPersonalizeLabelAdapter.setLabels(hideLabelList);
    LabelRegistry.saveLabels(showLabelList, hideLabelList);
  }

  public final void initViews() {
    scrollView.setBackgroundColor(UiUtil.getPrimaryTextColor(context));
    // The stores must be fetched here, before updateSwitchVisibility at the end of this method
    // reads them.
    ConfigManager configManager = ConfigManager.getInstance();
    advancedStatusStore = configManager.getAdvancedStore();
    searchSettings = configManager.getSettings();
    // When the last line is ellipsized, the alternative text view is shown instead
    showLabelDes.post(() -> {
      // Posting defers the check until after layout; if getLayout still returns null the check is
      // skipped and the main text stays visible.
      Layout layout = showLabelDes.getLayout();
      if (layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
        showLabelDes.setVisibility(View.GONE);
        showLabelDesSub.setVisibility(View.VISIBLE);
      }
    });

    // Same fallback for the hidden-labels description.
    hideLabelDes.post(() -> {
      Layout layout = hideLabelDes.getLayout();
      if (layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
        hideLabelDes.setVisibility(View.GONE);
        hideLabelDesSub.setVisibility(View.VISIBLE);
      }
    });
    // Descriptions, then adapters, then the switch; each step uses only views and stores set
    // earlier.
    setupDescriptions();
    setupAdapters();
    updateSwitchVisibility();
  }

  public void setupAdapters() {
    // A null list from the registry leaves that side empty; loaded titles are appended to whatever
    // the list already holds.
    List<String> savedQueryList = LabelRegistry.loadSelectedLabels(getActivity());
    if (savedQueryList != null) {
      showLabelList.addAll(savedQueryList);
    }

    List<String> cachedQueryList = LabelRegistry.loadUnselectedLabels(getActivity());
    if (cachedQueryList != null) {
      hideLabelList.addAll(cachedQueryList);
    }

    // Both adapters report label taps to this fragment as the SearchCallback and share
    // gridChangeListener; only the LabelMode tells them apart.
    showLabelPersonalizeLabelAdapter = new PersonalizeLabelAdapter(
        getActivity(), PersonalizeLabelAdapter.LabelMode.SELECTED, this, gridChangeListener);
    showLabelRecyclerView.setAdapter(showLabelPersonalizeLabelAdapter);
    showLabelPersonalizeLabelAdapter.setLabels(showLabelList);

    hideLabelPersonalizeLabelAdapter = new PersonalizeLabelAdapter(
        getActivity(), PersonalizeLabelAdapter.LabelMode.UN_SELECT, this, gridChangeListener);
    hideLabelRecyclerView.setAdapter(hideLabelPersonalizeLabelAdapter);
    hideLabelPersonalizeLabelAdapter.setLabels(hideLabelList);
  }

  /**
   * Each of the six description views gets a base string with one highlighted part: a SpanItem
   * pairs a string with a span and SpanBuilder builds the styled text from them. The first and
   * last carry PrivacyClickSpan with different arguments, the other four share the same
   * CustomStyleSpan setting.
   */
  public final void setupDescriptions() {
    final String settingsString = getString(2131821492);
    final String notPrivacySettingsString =
        getString(2131821488);
    final String bigStyleSettingsText = getString(2131821456);
    final String secondBigStyleText =
        getString(2131821506);
    final String dropDownBoxStyleText =
        getString(2131821459);
    final String privacyStatement =
        getString(2131821484);
    final SpanItem bigStyleSpan1 = new SpanItem(settingsString,
        new PrivacyClickSpan(getActivity(), 0));
    final SpanItem noPrivacyStyleSpan = new SpanItem(notPrivacySettingsString,
        new CustomStyleSpan(getActivity(), 2));
    final SpanItem secondBigStyleSpan = new SpanItem(bigStyleSettingsText,
        new CustomStyleSpan(getActivity(), 2));
    final SpanItem thirdBigStyleSpan = new SpanItem(secondBigStyleText,
        new CustomStyleSpan(getActivity(), 2));
    final SpanItem dropDownBoxStyleSpan = new SpanItem(dropDownBoxStyleText,
        new CustomStyleSpan(getActivity(), 2));
    final SpanItem fifthBigStyleSpan = new SpanItem(privacyStatement,
        new PrivacyClickSpan(getActivity(), 10));

    SpanBuilder builder1 = new SpanBuilder(getString(2131821495));
    builder1.addSpan(bigStyleSpan1);
    SpannableString spannableString1 = builder1.build();
    AssetPathUtil.setSpannableText(getActivity(), whatsPagePersonalizedTitle,
        spannableString1);

    SpanBuilder builder2 = new SpanBuilder(getString(2131821487));
    builder2.addSpan(noPrivacyStyleSpan);
    SpannableString spannableString2 = builder2.build();
    AssetPathUtil.setSpannableText(getActivity(), pagePersonalizedForApps, spannableString2);

    SpanBuilder builder3 = new SpanBuilder(getString(2131821455));
    builder3.addSpan(secondBigStyleSpan);
    SpannableString spannableString3 = builder3.build();
    AssetPathUtil.setSpannableText(getActivity(), apiDecideOneItemSettingTitleTv,
        spannableString3);

    SpanBuilder builder4 = new SpanBuilder(getString(2131821505));
    builder4.addSpan(thirdBigStyleSpan);
    SpannableString spannableString4 = builder4.build();
    AssetPathUtil.setSpannableText(getActivity(), pcAPiDemoCardTitleTv, spannableString4);

    SpanBuilder builder5 = new SpanBuilder(getString(2131821458));
    builder5.addSpan(dropDownBoxStyleSpan);
    SpannableString spannableString5 = builder5.build();
    AssetPathUtil.setSpannableText(getActivity(), apiDecideTwoItemSettingDescription, spannableString5);

    SpanBuilder builder6 = new SpanBuilder(getString(2131821483));
    builder6.addSpan(fifthBigStyleSpan);
    SpannableString spannableString6 = builder6.build();
    AssetPathUtil.setSpannableText(getActivity(), threeItemSettingTitleTv, spannableString6);
  }

  @Override
  public void onVisibilityChanged(boolean isVisible) {
    super.onVisibilityChanged(isVisible);
    notifyVisibilityChanged(isVisible, this);
  }
}
