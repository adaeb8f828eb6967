package com.huawei.search.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Shows the open source notice from the app's assets; regions other than "CN" get the overseas one.
 */
public class HwHiSearchLicenseActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String region = new SafeIntent(getIntent()).getStringExtra("region_country");
        webView.loadUrl(region == null || "CN".equalsIgnoreCase(region)
                ? "file:///android_asset/SearchNotice/hisearch_notice.html"
                : "file:///android_asset/SearchNoticeOversea/hisearch_notice_oversea.html");
    }
}
