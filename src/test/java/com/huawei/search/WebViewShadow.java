package com.huawei.search;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the device's web view provider in its sizing part: Robolectric's provider neither measures
 * a WebView nor sets its frame, so every WebView stays 0x0 whatever room it is given. A device's WebView
 * takes an exact size as given and, as a loaded page taller than the room does, fills the room it may
 * take; so this one measures as a plain View and takes the frame its parent gives, through the same
 * private access the provider uses. Everything else is Robolectric's own WebView shadow. Registered in
 * robolectric.properties.
 */
@Implements(WebView.class)
public class WebViewShadow extends ShadowWebView {
    @RealObject
    private WebView realWebView;

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ReflectionHelpers.callInstanceMethod(View.class, realWebView, "setMeasuredDimension",
                ClassParameter.from(int.class, View.getDefaultSize(realWebView.getMinimumWidth(), widthMeasureSpec)),
                ClassParameter.from(int.class, View.getDefaultSize(realWebView.getMinimumHeight(), heightMeasureSpec)));
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        Object access = ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(
                WebView.class.getClassLoader(), "android.webkit.WebView$PrivateAccess"),
                ClassParameter.from(WebView.class, realWebView));
        return ReflectionHelpers.callInstanceMethod(access, "super_setFrame", ClassParameter.from(int.class, left),
                ClassParameter.from(int.class, top), ClassParameter.from(int.class, right),
                ClassParameter.from(int.class, bottom));
    }
}
