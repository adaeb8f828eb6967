/*
 * Runs the guide activity in PC mode.
 */
package com.huawei.search.ui.activity;

import android.os.Bundle;

import unnamed.ChildAccountUtils;

public class PcHiSearchGuideActivity extends HiSearchGuideActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PC mode is set before super.onCreate so that the parent's setup already sees it; the
        // launch intent is handled afterwards.
        ChildAccountUtils.setPcMode(true);
        super.onCreate(savedInstanceState);
        ChildAccountUtils.handleLaunchIntent(getIntent());
    }
}
