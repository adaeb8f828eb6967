package com.huawei.search;

import android.app.Activity;

/**
 * Empty activity that stands in for the license activity.
 */
public class EmptyLicenseActivity extends Activity {

}
