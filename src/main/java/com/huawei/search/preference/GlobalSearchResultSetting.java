/*
 * A settings screen that hosts a search-scope fragment declared in its layout. It passes the
 * fragment the caller's white-page flag as arguments. It keeps the content's top margin in step
 * with the window, both on creation and on each configuration change.
 */
package com.huawei.search.preference;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.huawei.search.R;
import com.huawei.search.ui.activity.BaseActivity;
import com.huawei.search.ui.setting.SearchScopeFragment;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.HiSearchLog;

public class GlobalSearchResultSetting extends BaseActivity {
    /**
     * Set in onCreate only if the container holds the expected fragment type, and stays null
     * otherwise, so getSearchScopeFragment can return null.
     */
    public SearchScopeFragment mySearchScopeFragment;

    public LinearLayout contentlayout;

    public String getSearchPageTag() {
        return "searchscopePage";
    }

    public SearchScopeFragment getSearchScopeFragment() {
        return mySearchScopeFragment;
    }

    @Override
    public void setContentPadding(int padding, int paddingRight) {
        View contentView = findViewById(R.id.content_sub_container);
        if (contentView != null) {
            // Only horizontal padding is applied; top and bottom are reset to zero.
            contentView.setPadding(padding, 0, paddingRight, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The margin is recomputed after rotation or resizing, reusing the layout found in
        // onCreate.
        UiUtil.applyTopMargin(contentlayout, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, since window features must be set
        // before any content is added.
        UiUtil.requestNoTitle(this);
        super.onCreate(savedInstanceState);
        HiSearchLog.info("GlobalSearchResultSetting", "onCreate");
        setContentView(R.layout.global_search_result_setting);
        contentlayout = findViewById(2131363511);
        UiUtil.enableDisplayCutoutMode(this);
        UiUtil.setWindowBackgroundColor(this.getWindow(),
                getResources().getColor(R.color.hisearch_bg, this.getTheme()));
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof SearchScopeFragment) {
            mySearchScopeFragment = (SearchScopeFragment) fragment;
            // A missing intent or a missing extra gives false; the extra is read through a
            // SafeIntent wrapper.
            boolean isWhitePageHome = getIntent() != null
                    && new SafeIntent(getIntent()).getBooleanExtra("isWhitePageHome", false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isWhitePageHome", isWhitePageHome);
            mySearchScopeFragment.setArguments(bundle);
        }
        UiUtil.applyTopMargin(contentlayout, this);
    }
}
