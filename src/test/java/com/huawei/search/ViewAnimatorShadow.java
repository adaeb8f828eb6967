package com.huawei.search;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Takes the place of Robolectric 4.18.1's own ViewAnimator shadow, which keeps the shown child in a
 * field of its own: ViewSwitcher.getNextView, which it does not shadow, reads the framework's field,
 * which then never moves, so a switcher fills child 1 on every switch while the shadow shows child 0
 * and child 1 in turn (the search bar's rolling words showed a stale word every other switch). It
 * shadows no method, so the framework's own ViewAnimator code runs. Registered in robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class ViewAnimatorShadow extends ShadowViewGroup {
}
