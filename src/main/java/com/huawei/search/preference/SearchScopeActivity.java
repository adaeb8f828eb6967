/*
 * Activity that hosts a SearchScopeFragment declared in its layout. onCreate inflates the layout,
 * applies display setup and a status bar color, then looks up the fragment so that
 * getSearchScopeFragment can expose it.
 */
package com.huawei.search.preference;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huawei.search.R;
import com.huawei.search.ui.activity.BaseActivity;
import com.huawei.search.ui.fragment.SearchScopeFragment;

import unnamed.DisplayUtils;
import unnamed.Logger;

public class SearchScopeActivity extends BaseActivity {
    private static final String TAG = "SearchScopeActivity";

    public SearchScopeFragment fragment;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        Logger.info(TAG, "onCreate");
        setContentView(R.layout.activity_search_scope);
        DisplayUtils.setupActivity(this);

        DisplayUtils.setStatusBarColor(getWindow(),
                getResources().getColor(R.color.emui_20dp_attention_cardosity, getTheme()));
        // The fragment comes from setContentView, so this lookup must follow it; if the id holds
        // another type, fragment stays null and the getter returns null.
        Fragment temp = getSupportFragmentManager().findFragmentById(R.id.search_scope_activity_fragment);
        if (temp instanceof SearchScopeFragment) {
            fragment = (SearchScopeFragment) temp;
        }
    }

    public SearchScopeFragment getSearchScopeFragment() {
        return fragment;
    }
}
