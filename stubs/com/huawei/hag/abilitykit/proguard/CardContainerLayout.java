package com.huawei.hag.abilitykit.proguard;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/** Stand-in for the ability kit SDK's form-card container: a plain RelativeLayout holding the form view. */
public class CardContainerLayout extends RelativeLayout {
    public CardContainerLayout(Context context, View cardView) {
        super(context);
    }
}
