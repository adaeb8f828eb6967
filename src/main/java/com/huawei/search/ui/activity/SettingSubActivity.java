/*
 * Shows one settings page alone in its own activity, choosing the fragment from the "fragment_tag"
 * extra. A missing intent, an empty tag or an unknown tag finishes the activity without showing
 * anything. Its finish override plays a slide transition whose direction follows the layout
 * direction.
 */
package com.huawei.search.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.openalliance.ad.R;
import com.huawei.search.ui.setting.SearchScopeFragment;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.PersonalizedAdsFragment;
import unnamed.PersonalizedRecommendFragment;
import unnamed.BaseFragment2;
import unnamed.PersonalizedServiceFragment;
import unnamed.AboutFragment;
import unnamed.AboutSettingFragment;
import unnamed.AdvancedFunctionFragment;
import unnamed.DeviceUtil;
import androidx.fragment.app.FragmentTransaction;

public class SettingSubActivity extends BaseActivity {
    public BaseFragment2 currentFragment;

    /**
     * Set from the "setting_page_name" extra in initFragment and read back through getPageName.
     */
    public String pageName = "";

    public String getPageName() {
        return pageName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the theme is in place before the base class and
        // setContentView create views.
        UiUtil.applyTheme(this);

        super.onCreate(savedInstanceState);

        UiUtil.initWindow(this);
        setContentView(R.layout.activity_setting_sub);
        initFragment();
        UiUtil.setWindowColor(getWindow(), this.getResources().getColor(
                R.color.preference_card_background_color, this.getTheme()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes this page whenever the app is flagged as killed on resume.
        if (DeviceUtil.isAppKilled()) {
            finish();
        }
    }

    public final void initFragment() {
        if (getIntent() == null) {
            finish();
            return;
        }
        SafeIntent safeIntent = new SafeIntent(getIntent());
        String fragmentTag = safeIntent.getStringExtra("fragment_tag");
        pageName = safeIntent.getStringExtra("setting_page_name");
        // Only the first two cases below attach this flag to their fragment.
        boolean isWhitePageHome = safeIntent.getBooleanExtra("isWhitePageHome", false);
        if (TextUtils.isEmpty(fragmentTag)) {
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWhitePageHome", isWhitePageHome);
        // 只有高级功能页和搜索范围页接收参数
        switch (fragmentTag) {
            case "advanced_function_fragment":
                currentFragment = new AdvancedFunctionFragment();
                currentFragment.setArguments(bundle);
                break;
            case "search_scope_fragment":
                currentFragment = new SearchScopeFragment();
                currentFragment.setArguments(bundle);
                break;
            case "about_fragment":
                currentFragment = new AboutFragment();
                break;
            case "download_app_mobile_setting":
                currentFragment = new AboutSettingFragment();
                break;
            case "personalize_commend_fragment":
                currentFragment = new PersonalizedRecommendFragment();
                break;
            case "personalize_commend_service_fragment":
                currentFragment = new PersonalizedServiceFragment();
                break;
            case "personalize_ads_fragment":
                currentFragment = new PersonalizedAdsFragment();
                break;
            default:
                finish();
                return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace keeps a single page in the container even if this runs again.
        transaction.replace(R.id.subContainer, currentFragment);
        transaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is chosen after super.finish, using the right-side animations in
        // right-to-left layouts and the left-side ones otherwise.
        if (UiUtil.isRtl()) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }
}
