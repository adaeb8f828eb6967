/*
 * Banner card that lists the bean's items in a horizontal RecyclerView with snapping. createView
 * inflates the layout from getLayoutId and sets up the list; bindView builds a new
 * HorizontalCardAdapter on every bind, hands it the stored callback and caps the shown items at
 * two; release forwards to the adapter. Neither override calls the base versions, so the inherited
 * titleView stays null.
 */
package com.huawei.appgallery.agdprosdk.internal.framework.flexlayout.nativecard.mediabannerfastcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.agdprosdk.R;
import com.huawei.appgallery.agdprosdk.internal.carddata.FlexNativeCardBean;
import com.huawei.appgallery.agdprosdk.internal.framework.flexlayout.nativecard.FlexNativeCard;

import unnamed.CardCallback;
import unnamed.CardContext;
import unnamed.CardData;
import unnamed.CardSnapHelper;
import unnamed.DisplayUtils;
import unnamed.HorizontalCardAdapter;

public class MediaBannerFastCard extends FlexNativeCard {
    public RecyclerView recyclerView;
    public HorizontalCardAdapter adapter;
    public View cardView;

    @Override
    public void setCallback(CardCallback callback) {
        super.setCallback(callback);
    }

    @Override
    public View createView(CardContext cardContext, ViewGroup parent) {
        context = cardContext.getContext();
        cardView = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false);
        recyclerView = cardView.findViewById(R.id.recyclerview_horizontal_card);
        // The left padding is 0 and the right padding is 16 dp, converted to pixels for the card's
        // context.
        recyclerView.setPadding(DisplayUtils.dpToPx(context, 0.0F),
            0, DisplayUtils.dpToPx(context, 16.0F), 0);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(cardContext.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        return cardView;
    }

    @Override
    public void bindView(CardContext cardContext, CardData cardData,
                  FlexNativeCardBean cardBean) {
        cardBean.initData();
        context = cardContext.getContext();
        this.cardBean = cardBean;
        // The adapter is built before the null check on recyclerView below, so it receives
        // whatever createView found, possibly null.
        adapter = new HorizontalCardAdapter(context, this.cardBean, recyclerView);
        adapter.callback = callback;
        // show at most two items
        int count = Math.min(adapter.getItemCount(), 2);
        adapter.displayCount = count;

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        // enable snap helper
        if (recyclerView != null && recyclerView.getOnFlingListener() == null) {
            CardSnapHelper snapHelper = new CardSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }
    }

    /**
     * The layout returned here must contain recyclerview_horizontal_card, which createView looks
     * up.
     */
    public int getLayoutId() {
        return R.layout.agd_horizontal_app_card_xml;
    }


    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void release() {
        // The adapter is null until the first bindView, so releasing before then does nothing.
        if (adapter != null) {
            adapter.release();
        }
    }
}
