/*
 * Shows an agreement page built from bundled HTML in an AgreementH5View, under a custom action bar
 * whose up arrow returns to the previous screen. The user_type extra picks the content: 3 loads
 * the personal-information-collected page and any other value loads the search agreement. The
 * chosen HTML goes through PrivacyTextHelper.processHtml before it is loaded.
 */
package com.huawei.search.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.ui.views.web.AgreementH5View;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.DisplayUtils;
import unnamed.Logger;
import unnamed.PrivacyTextHelper;

public class HisearchChinaAgreementActivity extends BaseActivity {
    public AgreementH5View agreementView;

    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.higlobalsearch_agreement_content);
        initActionBar();
        agreementView = findViewById(R.id.agreement_wv);
        // init margin.so adjust webViewMargin
        updateWebViewMargin(agreementView);
        // get html of search content
        String agreementHtml = PrivacyTextHelper
            .loadHtml(this, "SearchLicense/", "hisearch_agreement.html");
        // get html of personalized information collected
        String html = PrivacyTextHelper.processHtml(this, (3 == getUserType())
            ? PrivacyTextHelper
            .loadHtml(this, "SearchLicense/", "personal_info_collected.html")
            : agreementHtml);

        // A null base URL makes the WebView use about:blank as the page's base; the HTML is passed
        // as UTF-8 text.
        agreementView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * update webView margin
     *
     * @param webView wv
     */
    public static void updateWebViewMargin(WebView webView) {
        if (webView == null) {
            Logger.warn("HisearchServiceAgreementDeclareActivity",
                "updateWebViewMargin activity or webView is null");
            return;
        }
        // Negative start and end margins of this dimension widen the web view by that amount on
        // each side.
        int margin = -DisplayUtils.dimensionPixelSize(R.dimen.emui_0dp_gridsoft_control);
        // Layout params that carry no margins are left unchanged.
        if (webView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView
                .getLayoutParams();
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            webView.setLayoutParams(params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (agreementView != null) {
            agreementView.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle event of the actionBar back icon
        if (item.getItemId() == android.R.id.home) {
            Logger.info("HisearchServiceAgreementDeclareActivity",
                "mActionBar R.id.home");
            // Up is handled as a back press and consumed; other items get the default handling.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Defaults to 0 when the intent or the extra is missing, which selects the search agreement.
     */
    public final int getUserType() {
        int type = 0;
        Intent intent = getIntent();
        if (intent != null) {
            type = new SafeIntent(intent).getIntExtra("user_type", 0);
        }
        return type;
    }

    public final void initActionBar() {
        actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        // With an empty title and the inflated title view hidden, the action bar shows the up
        // arrow and the custom layout without any title text.
        actionBar.setDisplayShowHomeEnabled(false);
        // inflate actionBar
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar_below_logo,
                null);
        // hide actionBar title
        final TextView actionBarTitle = actionBarView.findViewById(R.id.action_bar_title);
        if (actionBarTitle != null) {
            actionBarTitle.setVisibility(View.GONE);
        }
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar
                .LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        actionBar.setTitle("");
        // The mask limits the change to the home-as-up bit and leaves the other display options as
        // they were.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(actionBarView, layoutParams);
    }
}
