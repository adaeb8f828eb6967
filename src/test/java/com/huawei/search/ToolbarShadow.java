package com.huawei.search;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Toolbar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for the device's vendor framework resources: the settings pages give the toolbar the
 * vendor back icon by its framework id (package 0x02), which Robolectric's framework lacks, so that
 * one id gets a plain placeholder; any other id loads as the framework's own Toolbar loads it.
 * Registered in robolectric.properties.
 */
@Implements(Toolbar.class)
public class ToolbarShadow extends ShadowViewGroup {
    @RealObject
    private Toolbar realToolbar;

    @Implementation
    protected void setNavigationIcon(int resId) {
        realToolbar.setNavigationIcon(resId >>> 24 == 0x02
                ? new ColorDrawable(Color.DKGRAY) : realToolbar.getContext().getDrawable(resId));
    }
}
