/*
 * Puts the device helper into PC mode before the parent guide activity is created, then passes it
 * the launch intent.
 */
package com.huawei.search.ui.guide;

import android.os.Bundle;

import unnamed.DeviceUtil5;
import unnamed.SearchGuideCallback;

public class PcHiSearchGuideActivity extends HiSearchGuideActivity implements SearchGuideCallback {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        DeviceUtil5.setPcMode(true);
        super.onCreate(savedInstanceState);
        DeviceUtil5.parseIntent(getIntent());
    }
}
