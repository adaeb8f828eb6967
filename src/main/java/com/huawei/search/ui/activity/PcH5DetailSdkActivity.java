/*
 * Reuses H5DetailSdkActivity unchanged and only adds the PcPageMarker marker interface.
 */
package com.huawei.search.ui.activity;

import unnamed.PcPageMarker;

public class PcH5DetailSdkActivity extends H5DetailSdkActivity implements PcPageMarker {
}
