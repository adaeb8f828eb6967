package com.huawei.hag.abilitykit.proguard;

import android.content.Context;
import android.widget.RelativeLayout;

import com.huawei.hag.abilitykit.ui.view.AbilityKitCardView;

/** Stand-in for the ability kit SDK's form-card container: a plain RelativeLayout holding the form view. */
public class CardContainerLayout extends RelativeLayout {
    public CardContainerLayout(Context context, AbilityKitCardView cardView) {
        super(context);
    }
}
