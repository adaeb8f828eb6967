package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.huawei.search.ui.activity.HwHiSearchLicenseActivity;
import com.huawei.search.ui.activity.PrivacyActivity;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.setting.view.SettingItemView;
import com.huawei.search.utils.UiUtil;
import com.huawei.updatesdk.R;

import java.util.Calendar;
import java.util.Locale;

public class AboutFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Starts as true and is replaced in initView by the host's isFromMain() when hosted by
     * SettingActivity. It is passed on to AssetPathUtil.setRegionText.
     */
    public boolean mAgreeChecked = true;

    /**
     * Set only by initRegionCountry, so it stays null outside SettingActivity and the license
     * check in onClick then receives null.
     */
    public Region mAgreeRegion;

    public String mRegionCountry;

    /**
     * Non-null only while attached to a SettingActivity. It selects back handling, supplies region
     * data and makes reportClick send "0" as the source.
     */
    public SettingActivity mSettingActivity;

    /**
     * Inside SettingActivity, back goes through that activity's own back handling. Any other host
     * activity is simply finished.
     */
    public final View.OnClickListener mBackClickListener = v -> {
        if (mSettingActivity != null) {
            mSettingActivity.onBackPressed();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SettingActivity) {
            mSettingActivity = (SettingActivity) context;
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        Utilities.setEnabled(true);
        String clickType = "1";
        int id = v.getId();
        // Before the license is agreed, every row except the license link goes to the privacy or
        // guide screen, so the license text can still be opened and read first.
        if (!DeviceUtil5.isLicenseAgreed(mAgreeRegion) && id != R.id.about_license) {
            Utilities.goToPrivacyOrGuideActivity(getContext(), mRegionCountry);
            HiSearchLog.logErrorMessage("AboutFragment", "onClick is not agree license");
            return;
        }
        // Only the phone row and the privacy row reach reportClick: phone reports "0" and privacy
        // keeps "1". The license link and unknown ids return without a report.
        if (id != R.id.key_tel_number) {
            if (id == R.id.key_privacy_policy) {
                openPersonInfoList(getActivity());
            } else if (id == R.id.about_license) {
                openLicense(getActivity());
                return;
            } else {
                return;
            }
        } else {
            Open3rdUtil.openDialer(getActivity(), "555010");
            clickType = "0";
        }
        reportClick(clickType);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSettingActivity = null;
    }

    @Override
    public int getLayoutId() {
        // isGoogleConfig holds the multi-window check. For example, a phone in landscape outside
        // multi-window gets the second layout id, and the same phone in portrait gets the first.
        boolean isLandscapeGravity = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isGoogleConfig = UiUtil.isInMultiWindow(getActivity());
        boolean isTablet = DeviceUtil5.isTablet();
        boolean isFoldable = DeviceUtil5.isFoldable();
        // The wide layout is only used in landscape when none of the other conditions apply
        if (!isLandscapeGravity || isGoogleConfig || isTablet || isFoldable) {
            return 2131558566;
        }
        return 2131558816;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Must run before initViews, because initRegionText reads mRegionCountry and mAgreeChecked
        // while the rows are built.
        initRegionCountry();
        if (mSettingActivity != null) {
            mAgreeChecked = mSettingActivity.isFromMain();
        }
        initToolbar(view);
        initViews(view);
    }

    public final void initViews(View view) {
        initContentBackground(view);
        SettingItemView key_tel_number = (SettingItemView) view.findViewById(R.id.key_tel_number);
        key_tel_number.setTitleAndSubtitle(getString(2131820741), "555010");
        // With spaces between the digits, accessibility services read the number one digit at a
        // time instead of as one large number.
        key_tel_number.setSubTitleContentDescription("5 5 5 0 1 0");
        key_tel_number.setOnClickListener(this);
        SettingItemView key_privacy_policy = (SettingItemView) view.findViewById(R.id.key_privacy_policy);
        key_privacy_policy.setSettingItemViewTitle(getString(2131821453));
        key_privacy_policy.setOnClickListener(this);
        initVersionInfo(view);
        TextView license = (TextView) view.findViewById(R.id.about_license);
        license.getPaint().setFakeBoldText(true);
        license.setOnClickListener(this);
    }

    public final void initToolbar(View view) {
        Toolbar toolbarSetting = (Toolbar) view.findViewById(R.id.toolbar);
        toolbarSetting.setTitle(getString(2131820571));
        toolbarSetting.setNavigationContentDescription(2131821743);
        // A Resources.NotFoundException from any step here skips the rest of the block. The
        // toolbar then keeps its title and description but has no back listener or background
        // color.
        try {
            DeviceUtil3.checkHwResources();
            toolbarSetting.setNavigationIcon(33751078);
            toolbarSetting.setNavigationOnClickListener(mBackClickListener);
            toolbarSetting.setBackgroundColor(UiUtil.getBackgroundColor(mContext));
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage("AboutFragment", "initHead toolbar setNavigation error");
        }
    }

    public final void initVersionInfo(View view) {
        TextView textVersion = (TextView) view.findViewById(R.id.key_version);
        TextView noticeText = (TextView) view.findViewById(R.id.about_header_version);
        String packageVersion = PackageUtil.getVersionName();
        // A null or empty version name leaves both text views showing whatever the layout gave
        // them.
        if (!TextUtils.isEmpty(packageVersion)) {
            textVersion.setText(String.format(Locale.ROOT, "%s %s", getString(2131820637), packageVersion));
            noticeText.setText(String.format(Locale.ROOT, "%s %s", getString(2131820637), packageVersion));
        }
        initRegionText(view);
        TextView copyRight = (TextView) view.findViewById(R.id.copy_right);
        int year = Calendar.getInstance().get(1);
        copyRight.setText(getString(2131821147, Integer.valueOf(2015), Integer.valueOf(year)));
    }

    public final void initContentBackground(View view) {
        ((LinearLayout) view.findViewById(R.id.content_layout)).setBackgroundColor(UiUtil.getBackgroundColor(mContext));
    }

    public final void initRegionText(View view) {
        TextView textRegion = (TextView) view.findViewById(R.id.about_region_text);
        AssetPathUtil.setRegionText(getContext(), textRegion, 2131821161, mRegionCountry, mAgreeChecked);
    }

    /**
     * Only appContext is checked for null; the intent itself is built from mContext.
     */
    public final void openPersonInfoList(Context appContext) {
        if (appContext == null) {
            HiSearchLog.logErrorMessage("AboutFragment", "openPersonInfoList app context null");
            return;
        }
        Intent applicationManager = new Intent(mContext, PrivacyActivity.class);
        applicationManager.putExtra("user_type", 3);
        if (Utilities.isLegacySdkRange()) {
            applicationManager.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startWithFlags(appContext, applicationManager);
    }

    public final void openLicense(Context appContext) {
        if (appContext == null) {
            HiSearchLog.logErrorMessage("AboutFragment", "openLicense app context null");
            return;
        }
        Intent intentLicense = new Intent(appContext, HwHiSearchLicenseActivity.class);
        // Outside SettingActivity, mRegionCountry is null and is passed to the license screen as
        // null.
        intentLicense.putExtra("region_country", mRegionCountry);
        startWithFlags(appContext, intentLicense);
    }

    /**
     * On the legacy SDK range, setFlags replaces every earlier flag with NEW_TASK. The "HiVoice"
     * source extra is added only when the host activity came from HiVoice.
     */
    public final void startWithFlags(Context appContext, Intent intent) {
        if (Utilities.isLegacySdkRange()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (DeviceUtil5.isFromHiVoice(getActivity())) {
            intent.putExtra("source", "HiVoice");
        }
        Open3rdUtil.openActivityByOption(appContext, intent, DeviceUtil5.getLaunchOption());
    }

    public final void reportClick(String type) {
        // The second argument is "0" when hosted by SettingActivity and "1" otherwise.
        ReporterManager.getInstance().reportAboutClick(type, this.mSettingActivity != null ? "0" : "1");
    }

    /**
     * Without a SettingActivity host this only logs, and both region fields keep their previous
     * values.
     */
    public final void initRegionCountry() {
        if (mSettingActivity == null) {
            HiSearchLog.logErrorMessage("AboutFragment", "initRegionCountry SettingActivity is null");
            return;
        }
        mRegionCountry = mSettingActivity.getRegionCountry();
        mAgreeRegion = mSettingActivity.getRegionInfo();
    }

    @Override
    public void onVisibilityChanged(boolean shown) {
        super.onVisibilityChanged(shown);
        // Under SettingActivity the shown state goes to the activity's right-pane notice with the
        // value 4. Any other host gets notifyVisibilityChanged instead.
        if (getActivity() instanceof SettingActivity) {
            ((SettingActivity) getActivity()).notifyRightPane(shown, 4);
        } else {
            notifyVisibilityChanged(shown, this);
        }
    }
}
