package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.ui.setting.view.SettingItemView;

/**
 * Settings page of the personalized recommendation service (tag
 * personalize_commend_service_fragment, opened from the advanced page's recommendation row): the
 * recommendation switch, stored and shown the way its sibling PersonalizedRecommendFragment does.
 */
public class PersonalizedServiceFragment extends BaseFragment2 {
    public SettingItemView recommendSwitch;

    public SearchSettings searchSettings;

    /** Turning on is refused when the region check fails; turning off always goes through. */
    public final CompoundButton.OnCheckedChangeListener checkedListener = (button, checked) -> {
        if (!RegionUtil.isFeatureAllowed(RegionUtil.getRegion()) && checked) {
            button.setChecked(false);
            Utilities.showRegionToast(context);
            return;
        }
        searchSettings.setOnlineRecommend(checked);
        if (checked) {
            RegionUtil.saveRegionConsent(HwSearchApp.getInstance(), true, RegionUtil.getRegion());
        }
        ReporterManager.getInstance().putBoolean("personalized_reco_key", checked);
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personalized_service;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initSubPageToolbar(view.findViewById(R.id.personalized_service_toolbar), 2131821502);
        searchSettings = ConfigManager.getInstance().getSettings();
        recommendSwitch = view.findViewById(R.id.personalized_service_switch);
        recommendSwitch.setTitleAndSubtitle(getString(2131821502), getString(2131821501));
        recommendSwitch.setCheckedChangedListener(checkedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        recommendSwitch.setChecked(searchSettings.isOnlineRecommendEnabled());
    }
}
