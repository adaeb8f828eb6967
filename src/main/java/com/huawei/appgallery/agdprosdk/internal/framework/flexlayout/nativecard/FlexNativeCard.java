/*
 * Base native card. createView inflates a horizontal card layout and keeps its label view;
 * bindView initializes the bean, stores it and shows its title in that label. The context and
 * cardBean fields are refreshed on every call for subclasses to use, and setCallback stores a
 * callback that subclasses pass on.
 */
package com.huawei.appgallery.agdprosdk.internal.framework.flexlayout.nativecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.agdprosdk.R;
import com.huawei.appgallery.agdprosdk.internal.cardapp.CardBean;
import com.huawei.appgallery.agdprosdk.internal.carddata.FlexNativeCardBean;

import unnamed.CardCallback;
import unnamed.CardContext;
import unnamed.CardData;
import unnamed.FlexCard;
import unnamed.SdkUtils;

public class FlexNativeCard extends FlexCard<FlexNativeCardBean> {
    private static final String TAG = "FlexNativeCard";
    public Context context;
    public CardBean cardBean;
    public CardCallback callback;

    public TextView titleView;

    public void setCallback(CardCallback callback) {
        this.callback = callback;
    }

    @Override
    public View createView(CardContext cardContext, ViewGroup parent) {
        context = cardContext.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.agd_horizontal_card, parent, false);
        titleView = (TextView) view.findViewById(R.id.label);
        SdkUtils.debug(TAG, "build " + context);
        return view;
    }

    @Override
    public void bindView(CardContext cardContext, CardData cardData,
                  FlexNativeCardBean flexNativeCardBean) {
        context = cardContext.getContext();
        // initData runs before getTitle, so the title is read from an initialized bean.
        flexNativeCardBean.initData();
        this.cardBean = flexNativeCardBean;
        // titleView is null if bindView runs before createView, or if the inflated layout has no
        // label view.
        if (titleView != null) {
            titleView.setText(flexNativeCardBean.getTitle());
        }
    }

    public void onStateChanged(int state) {
    }

    public void release() {
    }
}
