package com.hihonor.android.view;

/** Stand-in for the second ROM line's side region type; a plain device has none. */
public interface DisplaySideRegionEx extends com.huawei.android.view.DisplaySideRegionEx {
}
