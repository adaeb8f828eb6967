/*
 * Settings screen with three personalized-ad switches: a master switch and two sub switches whose
 * enabled and checked states follow it. initView binds the views, and user toggles are mapped to
 * preference keys and sent to the presenter. The presenter calls back through updateAdSetting and
 * the apply methods to show, hide, check or lock each switch. While child mode is on, the show
 * methods hide every switch and the apply methods leave them unchecked.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.setting.view.SettingItemView;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.updatesdk.R;

public class PersonalizedAdsFragment extends BaseMvpFragment<PersonalizedAdPresenter> implements PersonalizedAdView {
    private static final String TAG = "PersonalizedAdsFragment";

    /**
     * Master switch; set in initViews, so it is null until initView has run.
     */
    public SettingItemView adSwitch;

    public SettingItemView hwAdSwitch;

    public SettingItemView thirdAdSwitch;

    /**
     * Last checked value shown on the master switch. The sub-switch show methods pass its negation
     * as the lock flag, so the master update should land before theirs.
     */
    public boolean adEnabled;

    /**
     * Read from the host activity's intent extra in initViews and false when that extra is absent;
     * handed to the presenter on every applyWhitePageHome call.
     */
    public boolean isWhitePageHome;

    /**
     * Layout root from initView, cleared in onDestroyView; both init methods look up views through
     * it.
     */
    public View rootView = null;

    @Override public int getLayoutId() {
        return 2131558966;
    }

    @Override public PersonalizedAdPresenter createPresenter() {
        return new PersonalizedAdPresenter();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // rootView must be set first because both init methods find views through it. initViews
        // must precede applyWhitePageHome because it fills isWhitePageHome.
        rootView = view;
        initToolbar();
        initViews();
        applyWhitePageHome();
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
        notifyVisibilityChanged(visible, this);
        // Re-sends the white-page flag to the presenter each time the screen becomes visible, not
        // only at creation.
        if (visible) {
            applyWhitePageHome();
        }
    }

    public final View.OnClickListener backClickListener = v -> {
        // Prefers the settings host's back handling; otherwise falls back to whatever activity
        // hosts the fragment, and does nothing when detached.
        if (getSettingActivity() != null) {
            getSettingActivity().onBackPressed();
        } else {
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    };

    public final CompoundButton.OnCheckedChangeListener checkedChangeListener = (checkBox, checked) -> {
        String key = "";
        int toggleId;
        Object viewTag = checkBox.getTag();
        // A missing or non-Integer tag is logged, and the toggle is dropped without reaching the
        // presenter.
        if (!(viewTag instanceof Integer)) {
            HiSearchLog.logErrorMessage(TAG, "mCheckedChangedListener, getTag error");
            return;
        }
        toggleId = (int) viewTag;
        // Maps the tagged switch id to its preference key; an unmatched id still calls the
        // presenter, with key left at its initial value.
        switch (toggleId) {
            case R.id.rcs_setting_result_personalized_ad:
                key = "personalized_ad_key";
                break;
            case R.id.rcs_setting_hw_personalized_ad:
                key = "personalized_hw_ad_key";
                break;
            case R.id.rcs_setting_third_personalized_ad:
                key = "personalized_third_ad_key";
                break;
            default:
                break;
        }
        presenter.onPreferenceChanged(key, checked);
    };

    @Override
    public void updateAdSetting(String key, boolean open, boolean checked) {
        // Routes a presenter update to the show method for that key; unknown keys are ignored.
        switch (key) {
            case "personalized_hw_ad_key":
                showHwAdSwitch(open, checked);
                break;
            case "personalized_third_ad_key":
                showThirdAdSwitch(open, checked);
                break;
            case "personalized_ad_key":
                showAdSwitch(open, checked);
                break;
            default:
                break;
        }
    }

    public final void showAdSwitch(boolean isOpen, boolean checked) {
        boolean isChildrenModel = ChildModeUtil.isChildMode();
        // open decides visibility; checked is stored in adEnabled and applied only while the
        // switch is shown.
        if (isOpen && !isChildrenModel) {
            adSwitch.setVisibility(View.VISIBLE);
            adEnabled = checked;
            applyAdState(checked);
        } else {
            adSwitch.setVisibility(View.GONE);
        }
    }

    public final void showHwAdSwitch(boolean isOpen, boolean checked) {
        boolean isChildrenModel = ChildModeUtil.isChildMode();
        if (isOpen && !isChildrenModel) {
            hwAdSwitch.setVisibility(View.VISIBLE);
            // Passing !adEnabled locks both sub switches, and mirrors checked onto the master,
            // whenever the master was last shown off.
            applyHwAdState(checked, !adEnabled);
        } else {
            hwAdSwitch.setVisibility(View.GONE);
        }
    }

    public final void showThirdAdSwitch(boolean isOpen, boolean checked) {
        boolean isChildrenModel = ChildModeUtil.isChildMode();
        if (isOpen && !isChildrenModel) {
            thirdAdSwitch.setVisibility(View.VISIBLE);
            applyThirdAdState(checked, !adEnabled);
        } else {
            thirdAdSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyHwAdState(boolean checked, boolean enable) {
        boolean isChildrenModel = ChildModeUtil.isChildMode();
        // Child mode forces this switch unchecked. When enable is true, both sub switches are
        // disabled and this value is copied onto the master, which stays usable outside child
        // mode.
        hwAdSwitch.setChecked(checked && !isChildrenModel);
        if (enable) {
            hwAdSwitch.setEnabled(false);
            thirdAdSwitch.setEnabled(false);
            adSwitch.setChecked(checked && !isChildrenModel);
            adSwitch.setEnabled(!isChildrenModel);
        }
    }

    @Override
    public void applyThirdAdState(boolean checked, boolean enable) {
        boolean isChildrenModel = ChildModeUtil.isChildMode();
        // Same rule as applyHwAdState, driven by the third-party switch's value.
        thirdAdSwitch.setChecked(checked && !isChildrenModel);
        if (enable) {
            hwAdSwitch.setEnabled(false);
            thirdAdSwitch.setEnabled(false);
            adSwitch.setChecked(checked && !isChildrenModel);
            adSwitch.setEnabled(!isChildrenModel);
        }
    }

    @Override
    public void applyAdState(boolean checked) {
        boolean isChildrenModel = ChildModeUtil.isChildMode();
        // The master stays enabled outside child mode. Both sub switches take the master's checked
        // value and are enabled only when it is checked; for example, checked false leaves them
        // unchecked and greyed.
        adSwitch.setChecked(checked && !isChildrenModel);
        adSwitch.setEnabled(!isChildrenModel);
        hwAdSwitch.setChecked(checked && !isChildrenModel);
        hwAdSwitch.setEnabled(checked && !isChildrenModel);
        thirdAdSwitch.setChecked(checked && !isChildrenModel);
        thirdAdSwitch.setEnabled(checked && !isChildrenModel);
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    public final SettingActivity getSettingActivity() {
        FragmentActivity activity = getActivity();
        // Returns null for any other host, including when the fragment has no activity.
        if (activity instanceof SettingActivity) {
            return (SettingActivity) activity;
        }
        return null;
    }

    public final void initToolbar() {
        Toolbar mToolbar = rootView.findViewById(R.id.rcs_person_ad_toolbar);
        mToolbar.setTitle(getString(2131821524));
        mToolbar.setNavigationContentDescription(2131821743);
        // Only the navigation setup and background colour are guarded. A missing resource there is
        // logged, and the title and description set above remain.
        try {
            mToolbar.setNavigationIcon(33751078);
            mToolbar.setNavigationOnClickListener(backClickListener);
            mToolbar.setBackgroundColor(UiUtil.getPrimaryTextColor(context));
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage(TAG, "toolbar setNavigation error");
        }
    }

    public final void initViews(){
        LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
        contentLayout.setBackgroundColor(UiUtil.getPrimaryTextColor(context));
        adSwitch = rootView.findViewById(R.id.rcs_setting_result_personalized_ad);
        adSwitch.setCheckedChangedListener(checkedChangeListener);
        hwAdSwitch = rootView.findViewById(R.id.rcs_setting_hw_personalized_ad);
        hwAdSwitch.setCheckedChangedListener(checkedChangeListener);
        // Overseas builds get a plain subtitle; otherwise the subtitle is a spannable whose linked
        // part carries a PrivacyClickSpan.
        if (Utilities.isOverseas()) {
            hwAdSwitch.setTitleAndSubtitle(getString(2131821529), getString(2131821526));
        } else {
            PrivacyClickSpan privacySpan = new PrivacyClickSpan(getActivity(), 21);
            SpanItem spanItem = new SpanItem(getString(2131821528), privacySpan);
            SpanBuilder spannableBuilder = new SpanBuilder(getString(2131821527));
            spannableBuilder.addSpan(spanItem);
            SpannableString spannableString = spannableBuilder.build();
            hwAdSwitch.setTitleAndSubtitle(getString(2131821529), spannableString);
        }
        thirdAdSwitch = rootView.findViewById(R.id.rcs_setting_third_personalized_ad);
        thirdAdSwitch.setCheckedChangedListener(checkedChangeListener);
        thirdAdSwitch.setTitleAndSubtitle(getString(2131821532),
                getString(2131821531));
        // Without a host activity or intent, isWhitePageHome keeps its previous value.
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        SafeIntent intent = new SafeIntent(getActivity().getIntent());
        isWhitePageHome = intent.getBooleanExtra("isWhitePageHome", false);
    }

    public final void applyWhitePageHome() {
        presenter.setPersonalizedAd(isWhitePageHome);
    }
}
