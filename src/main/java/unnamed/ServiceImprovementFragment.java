/*
 * Shows a settings page with one service-improvement switch, whose subtitle carries a tappable
 * link to the advertising consent screen. initView wires up the switch and the toolbar, and
 * loadOnVisible sets the switch's visibility and state from configuration and the data loader.
 * When the user toggles the switch, the change first passes a region check and then goes through
 * setServiceImprovementEnabled, which stores it, reports it and posts it on the event bus. onStop
 * reports the switch state when the page is left.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toolbar;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.ui.activity.AdvertisingConsentActivity;
import com.huawei.search.ui.setting.view.SettingItemView;
import com.huawei.search.utils.UiUtil;

public class ServiceImprovementFragment extends BaseSettingFragment {

    private static final String TAG = "ServiceImprovementActivity";

    public SettingItemView serviceImprovementItem;

    /**
     * Goes back through mActivity when it is set and otherwise finishes the attached activity;
     * when the fragment is detached it does nothing.
     */
    public final View.OnClickListener backClickListener = v -> {
        if (mActivity != null) {
            mActivity.onBackPressed();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    };

    public final CompoundButton.OnCheckedChangeListener checkedChangeListener
            = (buttonView, isChecked) -> {
        // Where the region lacks the feature, turning the switch on is undone and the privacy or
        // guide page opens instead. Turning the switch off always goes through.
        if (!DeviceUtil5.isFeatureEnabled(DeviceUtil5.getRegionCode()) && isChecked) {
            buttonView.setChecked(false);
            Utilities.goToPrivacyOrGuideDefault(mActivity);
            return;
        }
        Object objTag = buttonView.getTag();
        // The switch's view tag must be an Integer id; any other tag, or none, is logged and
        // ignored.
        if (!(objTag instanceof Integer)) {
            HiSearchLog.logErrorMessage(TAG, "mCheckedChangedListener, getTag error");
            return;
        }
        int tag = (int) objTag;

        if (tag == R.id.serviceImprovementItem) {
            setServiceImprovementEnabled(isChecked);
        }

    };

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initSettingItem(view);
        initToolbar(view);
        VideoUtils.initAppComponents(mActivity);
    }

    public final void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.service_improvements));
        toolbar.setNavigationContentDescription(R.string.hiassistant_go_back);
        // The icon, click listener and background share one try block, so if the icon resource is
        // missing, the other two are skipped and only an error is logged.
        try {
            // back icon from the system resource package
            toolbar.setNavigationIcon(33751078);
            toolbar.setNavigationOnClickListener(backClickListener);
            toolbar.setBackgroundColor(UiUtil.getPrimaryTextColor(mActivity));
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage(TAG, "toolbar setNavigation error");
        }
    }

    public final void initSettingItem(View view) {
        view.setBackgroundColor(UiUtil.getPrimaryTextColor(mActivity));

        // This field must be set here before loadOnVisible, setServiceImprovementEnabled or onStop
        // read it; only onStop checks it for null.
        serviceImprovementItem = view.findViewById(R.id.serviceImprovementItem);
        serviceImprovementItem.setCheckedChangedListener(checkedChangeListener);
        ClickableLinkSpan clickableLinkSpan = new ClickableLinkSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that isRapidClick100ms flags as rapid are dropped before any screen opens
                // or any report is sent.
                if (Utilities.isRapidClick100ms()) {
                    return;
                }
                Intent intent = new Intent(
                        ServiceImprovementFragment.this.context, AdvertisingConsentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Open3rdUtil.openActivityForResult(ServiceImprovementFragment.this.mActivity,
                        intent, DeviceUtil5.getRequestCode());
                ReporterManager.getInstance().reportSettingClick("2");
            }
        });
        String link = getString(R.string.ads_consent_terms_item);
        String linkFormat = getString(R.string.service_improvement_setting);
        // The span start is taken from the unformatted string and reused on the formatted one.
        // This holds only while the text before the last %s formats to itself. For "See %s" and
        // the link "terms", the span covers 4 to 9. With no %s, the text is shown without spans.
        int startIndex = linkFormat.lastIndexOf("%s");
        SpannableStringBuilder augument = new SpannableStringBuilder();
        augument.append(getString(R.string.service_improvement_setting, link));
        if (startIndex != -1) {
            augument.setSpan(new TypefaceSpan("sans-serif-medium"),
                    startIndex, startIndex + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            augument.setSpan(clickableLinkSpan, startIndex, startIndex + link.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            augument.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.item_more_nav,
                    HwSearchApp.getInstance().getTheme())), startIndex,
                    startIndex + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        serviceImprovementItem.setTitleAndSubtitle(
                getString(R.string.service_improve_title),
                augument.append(" ")
        );
        // Without LinkMovementMethod the subtitle's clickable span would not receive taps.
        serviceImprovementItem.getTitleExplanationView()
                .setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Skips the exit report when the view was never set up.
        if (serviceImprovementItem != null) {
            ComponentFactory.createSecondaryFactory().reportServiceExit(
                    serviceImprovementItem.getChecked());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_iot_headlink;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void loadOnVisible() {
        // Both values are read again each time the page becomes visible, so changes made elsewhere
        // show up.
        boolean isCardVisible = ConfigManager.getInstance().getAdvancedStatusStore().supportsExperienceImprove();
        boolean isChecked = mDataLoader.isUserExperienceEnabled();

        serviceImprovementItem.setVisibility(isCardVisible ? View.VISIBLE : View.GONE);
        serviceImprovementItem.setChecked(isChecked);
    }

    public final void setServiceImprovementEnabled(boolean enable) {
        serviceImprovementItem.setChecked(enable);
        // Persists the choice, reports "0" for on and "1" for off, and posts event 4 carrying the
        // new value.
        mDataLoader.setExperienceForImprove(enable);
        ReporterManager.getInstance().reportSettingChanged(enable ? "0" : "1");
        RxEventBus.getInstance().post(
                MessageEvent.of(4, enable));
    }
}
