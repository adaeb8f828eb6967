/*
 * Reuses CategorySettingActivity unchanged and only adds the PcPageMarker marker interface.
 */
package com.huawei.search.ui.activity;

import unnamed.PcPageMarker;

public class PcCategorySettingActivity extends CategorySettingActivity implements PcPageMarker {

}
