package com.huawei.search.ui.activity;

import unnamed.PcPageMarker;

/**
 * PC setting activity.
 */
public class PcSettingActivity extends SettingActivity implements PcPageMarker {
}
