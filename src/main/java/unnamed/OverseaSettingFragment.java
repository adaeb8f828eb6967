/*
 * Builds and drives a settings screen. It has an account header showing an avatar and name, or a
 * UUID when no one is signed in, plus entries that open the license or privacy screens, pin a
 * widget, or switch fragments in the hosting activity. onAttach captures the host and registers
 * the account listener and result launchers, and onDetach undoes both. initView reads region data
 * from the host before binding views, then highlights the active entry when the host shows two
 * panes. onClick passes each tap through a chain of checks (back, header, active entry, double
 * click, license) before handleItemClick acts on it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.utils.AppOpenHelper;
import com.huawei.search.ui.activity.HwHiSearchLicenseActivity;
import com.huawei.search.ui.activity.OverseaSettingActivity;
import com.huawei.search.ui.activity.PrivacyActivity;
import com.huawei.search.utils.UiUtil;
import com.huawei.updatesdk.R;

import java.util.Calendar;
import java.util.Optional;

public class OverseaSettingFragment extends BaseMvpFragment<Presenter>
    implements View.OnClickListener {

    /**
     * Copied from the host in initSettingActivityData and passed as the "region_country" extra; it
     * stays null when no host activity is attached.
     */
    public String mRegionCountry;

    /**
     * Decides whether non-license entries respond to clicks, and which terms text is shown.
     */
    public Region mLicenseRegion;

    public OverseaSettingActivity mSettingActivity;

    public View mRootView;

    /**
     * Taken from the host's isFromMain; it chooses in-app launching of the license screen and is
     * sent with privacy clicks.
     */
    public boolean mIsLicenseAgreedValue = false;

    public ImageLoaderImpl mImageLoader;

    public ImageView mHeaderPortrait;

    public ImageView mBackButton;

    public TextView mHeaderTitle;

    public TextView mUuidTitle;

    /**
     * Set from the host's isTwoPane; it enables entry highlighting and the early handling in
     * handleActivatedItemClick.
     */
    public boolean mIsFromThreePane = false;

    public RelativeLayout mCardSettingLayout;

    public RelativeLayout mCardSettingLayoutRest;

    /**
     * Added in onAttach and removed in onDetach; every account change it reports redraws the
     * header.
     */
    public final ConfigListener mConfigListener = (isChanged, accountInfo) -> updateAccountView(accountInfo);

    /**
     * Its launchers are bound to the host in onAttach and released in onDetach, so login and
     * account-detail launches work only while the fragment is attached.
     */
    public final ResultRegistry subscriptions = new ResultRegistry();

    /**
     * 刷新账户信息
     */
    public void refreshAccountInfo() {
        Optional<?> accountInfo = HmsAccountLogic.loadSavedUser();
        // An empty Optional becomes null, which makes updateAccountView show the default avatar
        // and the UUID.
        updateAccountView((HuaweiAccount) accountInfo.orElse(null));

        Utilities.setUserOperated(true);
    }

    public final void reportSettingsState() {
        int value;
        // The window mode maps to the reported value: 102 gives 3, 100 or 101 give 4, and anything
        // else gives 0; for example, mode 101 reports 4.
        int configuration = UiUtil.getWindowMode(getActivity());
        if (configuration == 102) {
            value = 3;
        } else if (configuration == 100
            || configuration == 101) {
            value = 4;
        } else {
            value = 0;
        }
        ReporterManager.getInstance().reportWindowMode(value, 0, "");
        // Flushes right after queuing so the window-mode event is sent on each resume.
        SearchReporter.getInstance().flush();
    }

    public final void showUuid() {
        String uuid = Utilities.getUuid();
        // If the view is not bound yet or the UUID is empty, the label keeps its current
        // visibility and text.
        if (mUuidTitle == null || TextUtils.isEmpty(uuid)) {
            return;
        }
        mUuidTitle.setVisibility(View.VISIBLE);
        mUuidTitle.setText("UUID:" + uuid);
    }

    /**
     * Only a HuaweiAccount result is cached and shown; any other result leaves the header
     * unchanged.
     */
    public final void fetchAccountInfo() {
        subscriptions.launchAccountLogin(result -> {
            Object object = result.getPayload();
            if (object instanceof HuaweiAccount) {
                HmsAccountLogic.getInstance().updateUserInfo((HuaweiAccount) object);
                updateAccountView((HuaweiAccount) object);
            }
        });
    }

    public final void gotoHiSearchLicense(Context context) {
        // A null context only logs; no screen is opened.
        if (context == null) {
            HiSearchLog.logErrorMessage("OverseaSettingFragment", "gotoActivity app context null");
            return;
        }
        Intent intent = new Intent(context, HwHiSearchLicenseActivity.class);
        intent.putExtra("region_country", mRegionCountry);
        if (Utilities.isNeedNewTask()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The HiVoice path tags the source and opens through launch options, whatever the license
        // flag says.
        if (DeviceUtil.isFromHiVoice(getActivity())) {
            intent.putExtra("source", "HiVoice");
            Open3rdUtil.openActivityByOption(context, intent, DeviceUtil.getLaunchOptions());
            return;
        }
        // In-app start is used only in special start mode with the license flag set; otherwise the
        // screen opens through launch options.
        if (HwSearchApp.isSpecialStartMode() && mIsLicenseAgreedValue) {
            AppOpenHelper.startActivityInApp(intent);
        } else {
            Open3rdUtil.openActivityByOption(context, intent, DeviceUtil.getLaunchOptions());
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRootView = view;

        // Clears any pending finish request before the screen is built, so onVisibleChanged does
        // not close a freshly created screen.
        DeviceUtil.setNeedFinish(false);
        // initViews reaches initTermsAndPolicyView, which switches on mLicenseRegion and passes
        // mIsLicenseAgreedValue, so the region and both flags are loaded first.
        initSettingActivityData();
        // Without a host both flags stay false, so highlighting and the split-layout click
        // handling are skipped.
        if (mSettingActivity != null) {
            mIsLicenseAgreedValue = mSettingActivity.isFromMain();
            mIsFromThreePane = mSettingActivity.isTwoPane();
        }
        initViews();
        if (Utilities.needInitComponent()) {
            ComponentInitializer.getInstance().init(getContext());
        }
        if (mSettingActivity != null && mIsFromThreePane) {
            int id = mSettingActivity.getTopFragmentId();
            int activateId;
            if (id == -1) {
                // A value of -1 means there is no top fragment, so neither entry is highlighted.
                activateId = View.NO_ID;
            } else if (id == 4 || id == 8) {
                // For example, top fragment 8 highlights the log entry, while 1 highlights the
                // main entry.
                activateId = R.id.cl_setting_itemlog;
            } else {
                activateId = R.id.cl_setting_item;
            }
            // View.NO_ID matches no case in setActivatedSetting, so both entries keep their
            // current state.
            setActivatedSetting(activateId);
        }
        ViewGroup contentLayout = mRootView.findViewById(R.id.content_layout);
        contentLayout.setBackgroundColor(UiUtil.getBackgroundColor(mContext));

        HmsAccountLogic.getInstance().signInSilently();
        NewsUtil.init(getActivity());
    }

    public final void updateAccountView(HuaweiAccount accountInfo) {
        // With no account, the header shows the default avatar, a title that depends on HMS
        // availability, and the UUID.
        if (accountInfo == null) {
            // default avatar
            mHeaderPortrait.setImageResource(2131230964);
            mHeaderTitle.setText(DeviceInfoUtil.isHmsAvailable() ? 2131821252 : 2131821253);
            showUuid();
        } else {
            // A signed-in account hides the UUID line.
            mUuidTitle.setVisibility(View.GONE);
            mHeaderTitle.setText(accountInfo.getDisplayName());
            String headImgUrl = accountInfo.getAvatarUrl();
            if (TextUtils.isEmpty(headImgUrl)) {
                mHeaderPortrait.setImageResource(2131230964);
            } else {
                // The loader is built on first use and reused for later avatar loads.
                if (mImageLoader == null) {
                    ImageLoaderImpl.Builder2 builder = new ImageLoaderImpl.Builder2();
                    builder.setContext(getContext());
                    builder.setPlaceholder(2131230964);
                    mImageLoader = builder.build();
                }
                mImageLoader.loadInto(mHeaderPortrait, headImgUrl);
            }
        }
    }

    public final void gotoPrivacyActivity(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage("OverseaSettingFragment", "gotoPrivacyActivity app context null");
            return;
        }

        Intent intent = new Intent(context, PrivacyActivity.class);
        if (Utilities.isNeedNewTask()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("region_country", mRegionCountry);
        // Unlike the license path, "source" here carries the boolean license flag, not a string.
        intent.putExtra("source", mIsLicenseAgreedValue);
        intent.putExtra("user_type", 1);
        Open3rdUtil.openActivityByOption(context, intent, DeviceUtil.getLaunchOptions());
        ReporterManager.getInstance().reportPrivacyClick(ClickType.TYPE_CLICK_ONE.getValue(), mIsLicenseAgreedValue);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Host fields and launchers are set only for an OverseaSettingActivity host, but the
        // account listener is added for any context.
        if (context instanceof OverseaSettingActivity) {
            mSettingActivity = (OverseaSettingActivity) context;
            subscriptions.registerLaunchers(mSettingActivity);
        }
        HmsAccountLogic.getInstance().addListener(mConfigListener);
    }

    @Override
    public void onClick(View view) {
        // Every click marks the user as having operated, even one rejected by the checks below.
        Utilities.setUserOperated(true);

        int viewId = view.getId();
        // If the host is missing or already finishing, the back click is not consumed and falls
        // through to the later checks.
        if (viewId == R.id.setting_toolbar_back) {
            if (mSettingActivity != null && !mSettingActivity.isFinishing()) {
                mSettingActivity.finish();
                return;
            }
        }

        if (viewId == R.id.setting_header_portrait || viewId == R.id.setting_header_title) {
            // A saved user opens account details; otherwise login needs a network connection, and
            // without one a toast is shown.
            if (HmsAccountLogic.hasSavedUserName()) {
                goIntoAccountDetail();
            } else {
                if (!NetworkStatusChangedManager.getInstance().isConnected()) {
                    ToastUtil.showToast(getContext(), 2131821352);
                    return;
                }
                fetchAccountInfo();
            }
            return;
        }

        // In two-pane mode, taps on the two entries are consumed here, before the double-click and
        // license checks apply.
        if (handleActivatedItemClick(viewId)) {
            HiSearchLog.logErrorMessage("OverseaSettingFragment", "is Activated Item Clicked");
            return;
        }

        if (Utilities.isFastDoubleClick()) {
            HiSearchLog.logErrorMessage("OverseaSettingFragment", "is fast double click For Tab And Setting");
            return;
        }

        // Until the license is agreed, only the license entry works; any other entry shows the
        // region privacy dialog instead.
        if (!DeviceUtil.isLicenseAgreed(mLicenseRegion) && viewId != R.id.permission_qstatement_item) {
            DeviceUtil.showRegionPrivacyDialog(getContext(), mRegionCountry);
            HiSearchLog.logErrorMessage("OverseaSettingFragment", "is not agree license");
            return;
        }
        handleItemClick(viewId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Mirrors onAttach, so a later attach registers everything again without holding the old
        // host.
        mSettingActivity = null;
        HmsAccountLogic.getInstance().removeListener(mConfigListener);
        subscriptions.unregisterLaunchers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the screen was started from HiVoice, pausing resets the user-operated flag.
        if (DeviceUtil.isFromHiVoice(getActivity())) {
            Utilities.setUserOperated(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reportSettingsState();
    }

    public final boolean handleActivatedItemClick(int viewId) {
        // When there is no host or only one pane, it returns false so onClick goes on to its
        // remaining checks.
        if (mSettingActivity != null && mIsFromThreePane) {
            switch (viewId) {
                case R.id.cl_setting_item:
                    // Tapping the entry that is already active is consumed without switching the
                    // fragment again.
                    if (mCardSettingLayout.isActivated()) {
                        return true;
                    }
                    setActivatedSetting(viewId);
                    mSettingActivity.switchFragment(1);
                    return true;
                case R.id.cl_setting_itemlog:
                    if (mCardSettingLayoutRest.isActivated()) {
                        return true;
                    }
                    setActivatedSetting(viewId);
                    // Uses the same fragment numbers as handleItemClick: 1 for the main entry, 4
                    // for the log entry.
                    mSettingActivity.switchFragment(4);
                    return true;
                default:
                    return false;
            }
        }
        HiSearchLog.logErrorMessage("OverseaSettingFragment", "mSettingActivity is null or not need split");
        return false;
    }

    public final void setActivatedSetting(int viewId) {
        // Exactly one of the two entries ends up activated; any other id leaves both unchanged.
        switch (viewId) {
            case R.id.cl_setting_item:
                mCardSettingLayout.setActivated(true);
                mCardSettingLayoutRest.setActivated(false);
                break;
            case R.id.cl_setting_itemlog:
                mCardSettingLayout.setActivated(false);
                mCardSettingLayoutRest.setActivated(true);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558961;
    }

    public final void handleItemClick(int viewId) {
        int targetId;
        switch (viewId) {
            case R.id.setting_proxy_item:
                // Pinning uses widget type 1; the click is otherwise finished here.
                WidgetManager.getInstance().requestPinWidget(1);
                break;
            case R.id.cl_setting_item:
                if (mSettingActivity != null) {
                    targetId = 1;
                    mSettingActivity.switchFragment(targetId);
                }
                break;
            case R.id.cl_setting_itemlog:
                if (mSettingActivity != null) {
                    targetId = 4;
                    mSettingActivity.switchFragment(targetId);
                }
                break;
            case R.id.setting_termofservice_privacypolicy:
                gotoPrivacyActivity(getContext());
                break;
            case R.id.permission_qstatement_item:
                // Reached only for the license entry, which the license gate in onClick lets
                // through even before agreement.
                gotoHiSearchLicense(getContext());
            default:
                break;
        }
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    public final void goIntoAccountDetail() {
        // The result is only logged; the header is not refreshed from it.
        subscriptions.launchProtocol(result -> HiSearchLog.logInfo("OverseaSettingFragment",
            "goIntoAccountDetailActivity", new Object[0]));
    }

    public final void initViews() {
        initCopyrightView();
        TextView permissionTitle = mRootView.findViewById(R.id.permission_qstatement_item);
        permissionTitle.getPaint().setFakeBoldText(true);
        permissionTitle.setOnClickListener(this);

        mCardSettingLayout = mRootView.findViewById(R.id.cl_setting_item);
        mCardSettingLayout.setOnClickListener(this);

        mCardSettingLayoutRest = mRootView.findViewById(R.id.cl_setting_itemlog);
        mCardSettingLayoutRest.setOnClickListener(this);

        RelativeLayout proxyItem = mRootView.findViewById(R.id.setting_proxy_item);
        // The hidden proxy item still gets the click listener.
        if (DeviceUtil.isProxyItemHidden()) {
            proxyItem.setVisibility(View.GONE);
        }
        proxyItem.setOnClickListener(this);

        mBackButton = mRootView.findViewById(R.id.setting_toolbar_back);
        mBackButton.setOnClickListener(this);
        mHeaderPortrait = mRootView.findViewById(R.id.setting_header_portrait);
        mUuidTitle = mRootView.findViewById(R.id.setting_header_uuid_title);
        mHeaderTitle = mRootView.findViewById(R.id.setting_header_title);
        mHeaderPortrait.setOnClickListener(this);
        mHeaderTitle.setOnClickListener(this);
        // Must follow view binding, because updateAccountView writes to the header and UUID views.
        updateAccountView(HmsAccountLogic.loadSavedUser().orElse(null));
    }

    public final void initSettingActivityData() {
        // Without a host, mRegionCountry and mLicenseRegion stay null.
        if (mSettingActivity == null) {
            HiSearchLog.logErrorMessage("OverseaSettingFragment", "SettingActivity is null");
            return;
        }

        mRegionCountry = mSettingActivity.getRegionCountry();
        mLicenseRegion = DeviceUtil.getLicenseRegion();
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Hidden transitions do nothing; finish requests and account refreshes happen only when
        // the screen becomes visible.
        if (!isVisible) {
            return;
        }

        // A pending finish request closes the host, clears the request and skips the refresh; if
        // the host is missing or finishing, the request stays set and the account is refreshed.
        if (DeviceUtil.isNeedFinish()) {
            if (mSettingActivity != null && !mSettingActivity.isFinishing()) {
                mSettingActivity.finish();
                DeviceUtil.setNeedFinish(false);
                return;
            }
        }
        refreshAccountInfo();
    }

    public final void initTermsAndPolicyView() {
        TextView termsAndPolicyTextView = (TextView) DeviceUtil.cast(
            (Object) mRootView.findViewById(R.id.setting_termofservice_privacypolicy));
        // If either view is missing, the method stops and leaves both views as the layout defined
        // them.
        if (termsAndPolicyTextView == null) {
            HiSearchLog.logErrorMessage("OverseaSettingFragment", "termsAndPolicyTextView is null");
            return;
        }
        termsAndPolicyTextView.getPaint().setFakeBoldText(true);
        TextView termsPrivacyAndAgreementTextView = (TextView) DeviceUtil.cast(
            (Object) mRootView.findViewById(R.id.setting_termofservice_privacy));
        if (termsPrivacyAndAgreementTextView == null) {
            HiSearchLog.logErrorMessage("OverseaSettingFragment", "termsPrivacyAndAgreementTextView is null");
            return;
        }
        // Overseas builds in HK, RU, CA or EU show the combined text and hide the separate entry,
        // which then gets no click listener.
        if (Utilities.isOverseas()) {
            switch (mLicenseRegion) {
                // these regions show the combined terms and privacy text
                case HK:
                case RU:
                case CA:
                case EU:
                    termsPrivacyAndAgreementTextView.setVisibility(View.VISIBLE);
                    termsAndPolicyTextView.setVisibility(View.GONE);
                    AssetPathUtil.setTermsText(getContext(), termsPrivacyAndAgreementTextView,
                        2131821161, mRegionCountry,
                        mIsLicenseAgreedValue);
                    return;
                default:
                    break;
            }
        }
        termsPrivacyAndAgreementTextView.setVisibility(View.GONE);
        termsAndPolicyTextView.setVisibility(View.VISIBLE);
        // Only this branch makes the separate entry clickable, so the privacy screen can open from
        // it.
        termsAndPolicyTextView.setOnClickListener(this);
        termsAndPolicyTextView.setText(getString(2131821175));
    }

    public final void initCopyrightView() {
        TextView version = (TextView) DeviceUtil.cast((Object) mRootView.findViewById(R.id.setting_version_info));
        String packageName = PackageUtil.getVersionName();
        // The version text is set only when both the name and the view exist.
        if (packageName != null && version != null) {
            version.setText(packageName);
        }
        initTermsAndPolicyView();

        TextView copyright = (TextView) DeviceUtil.cast((Object) mRootView.findViewById(R.id.copyright_info));
        // The notice covers a fixed start year through the
        // current year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The format resource receives two arguments, the start year 2015 and the year read from
        // the device clock.
        copyright.setText(
            getString(2131821147, 2015, year));
    }
}
