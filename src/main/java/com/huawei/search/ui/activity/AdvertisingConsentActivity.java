/*
 * Shows the advertising consent text by loading a bundled HTML asset into a PrivacyH5View, under
 * an action bar whose up arrow closes the page. The view is created in onCreate, and both finish
 * and onDestroy tear it down.
 */
package com.huawei.search.ui.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import com.huawei.search.R;
import com.huawei.search.ui.views.web.PrivacyH5View;
import com.huawei.search.utils.UiUtil;

import unnamed.AssetPathUtil;

/**
 * Consent page of advertising.
 */
public class AdvertisingConsentActivity extends BaseActivity {

    /**
     * Assigned in loadConsentPage during onCreate; finish and onDestroy dereference it without a
     * null check.
     */
    public PrivacyH5View privacyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtil.enableDisplayCutoutMode(this);
        setContentView(2131558429);
        initActionBar();
        loadConsentPage();
    }

    public final void loadConsentPage() {
        privacyView = findViewById(R.id.privacy_view);
        String relativePath = AssetPathUtil.resolvePath(this, "consent/", "hisearch_advertising_consent.htm");
        privacyView.loadUrl("file:///android_asset/" + relativePath);
    }

    @Override
    public void finish() {
        // The page is torn down before finishing; onDestroy calls destroyView too, so a normal
        // close reaches it on both paths.
        privacyView.destroyView();
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initActionBar arrives here as android.R.id.home.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        privacyView.destroyView();
        super.onDestroy();
    }

    public final void initActionBar() {
        ActionBar bar = this.getActionBar();
        // A window without an action bar keeps the default title and gets no up arrow.
        if (bar == null) {
            return;
        }
        bar.setTitle(getResources().getString(2131821519));
        bar.setDisplayShowHomeEnabled(false);
        // The mask limits the change to the home-as-up bit and leaves the other display options as
        // they are.
        bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
    }

}
