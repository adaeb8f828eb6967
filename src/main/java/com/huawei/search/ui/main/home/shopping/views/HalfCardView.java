/*
 * A half-width shopping card that shows a title, a tag image, a label (image or text) and a list
 * of items from a Component. The list is horizontal on tablets and vertical otherwise.
 * setDataSource stores the component, fits the label, and passes both the component and the
 * newcomers listener to the adapter. A tap anywhere on the card goes through onCardClick: it
 * notifies the newcomers listener for newcomer cards, reports the click, then opens the
 * component's detail URL. In two special device modes, a configuration change rebuilds the layout
 * manager and adapter and binds the stored component again.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.Component;
import com.huawei.search.model.server.ImageInfo;
import com.huawei.search.model.server.ShoppingProductIcon;
import com.huawei.search.utils.UiUtil;

import java.util.Optional;

import unnamed.CollectionUtils2;
import unnamed.DeviceUtil;
import unnamed.DeviceUtil5;
import unnamed.ExposureUtil;
import unnamed.HalfCardAdapter;
import unnamed.HiSearchLog;
import unnamed.ItemClickListener;
import unnamed.ReporterManager;

public class HalfCardView extends BaseCardView {

    public TextView titleView;
    public TextView labelTextView;
    public ImageView labelImageView;
    public ImageView tagImageView;
    public HalfCardAdapter adapter;

    /**
     * Used directly by onCardClick at click time. The adapter only receives it during
     * setDataSource, so it must be set before the data is bound.
     */
    public ItemClickListener newcomersClickListener;

    public HalfCardView(Context context) {
        super(context);
    }

    public HalfCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HalfCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews(Context context) {
        View halfCardView = inflate(context, 2131559065, this);
        recyclerView = halfCardView.findViewById(R.id.recommendation_recycler_view);
        topBar = halfCardView.findViewById(R.id.btn_half_card_title);
        titleView = halfCardView.findViewById(R.id.half_card_title);
        tagImageView = halfCardView.findViewById(R.id.tag_image);
        labelTextView = halfCardView.findViewById(R.id.half_card_label_text);
        labelImageView = halfCardView.findViewById(R.id.label_image);
        // Tablets lay the items out in a row, and other devices in a column.
        // onConfigurationChanged repeats this choice.
        if (DeviceUtil.isPad()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                    LinearLayoutManager.VERTICAL, false));
        }
        adapter = new HalfCardAdapter();
        recyclerView.setAdapter(adapter);

        // The listener is set on the inflated root. Because inflate attaches to this view, the
        // root is the card itself.
        halfCardView.setOnClickListener(v -> onCardClick());
    }

    @Override
    public boolean isBotReportEnabled() {
        return false;
    }

    public final void onCardClick() {
        if (component == null) {
            HiSearchLog.logErrorMessage("HalfCardView", "onClick mComponent is null");
            return;
        }
        // newcomer benefit or not
        if (Component.NEWCOMERS_CARD == component.getType() && newcomersClickListener != null) {
            // The newcomers listener runs before the click is reported and before the detail URL
            // opens.
            newcomersClickListener.onItemClick();
        }

        // Sign-in cards report 6 and every other type reports 8. These match getCurrentBot for the
        // two known types, but an unknown type reports 8 here while getCurrentBot returns -1.
        int resultPosition = Component.SIGNIN_CARD == component.getType() ? 6 : 8;

        ReporterManager.getInstance().reportCardClick(resultPosition, 1, 0, component.getTitle());
        Optional.ofNullable(component).ifPresent(component -> ExposureUtil.openDetailUrl(component.getDetailUrl()));
    }

    /**
     * Dereferences component, so it is valid only after setDataSource has stored one. Types other
     * than SIGNIN_CARD and NEWCOMERS_CARD give -1.
     */
    @Override
    public int getCurrentBot() {
        int type = component.getType();
        switch (type) {
            case Component.NEWCOMERS_CARD:
                return 8;
            case Component.SIGNIN_CARD:
                return 6;
            default:
                return -1;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Does nothing unless one of the two special modes is active.
        if (!DeviceUtil5.isSpecialModeA() && !DeviceUtil5.isSpecialModeB()) {
            return;
        }
        if (DeviceUtil.isPad()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                    LinearLayoutManager.VERTICAL, false));
        }
        // A fresh adapter replaces the old one and is then refilled through setDataSource. If no
        // component was ever stored, that call hides the card.
        adapter = new HalfCardAdapter();
        recyclerView.setAdapter(adapter);
        setDataSource(component);
    }

    public void setDataSource(Component component) {
        // On missing or empty data the card is hidden. The previously stored component is kept.
        if (component == null || CollectionUtils2.isEmpty2(component.getDatas())) {
            setVisibility(GONE);
            HiSearchLog.logErrorMessage("HalfCardView", "setDataSource data is null");
            return;
        }

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        this.component = component;
        // A NEWCOMERS_CARD hides the tag image; every other type shows it.
        if (this.component.getType() == Component.NEWCOMERS_CARD) {
            tagImageView.setVisibility(GONE);
        } else {
            tagImageView.setVisibility(VISIBLE);
        }

        titleView.setText(component.getTitle());
        ShoppingProductIcon shoppingActivityImage = Optional.ofNullable(component.getLabelImage())
                .map(ImageInfo::getSmall)
                .orElse(null);

        // The image label is used only when both dimensions are positive and the URL is non-empty.
        // The positive height also keeps the division below from dividing by zero.
        if (shoppingActivityImage != null && shoppingActivityImage.getWidthPixels() > 0 &&
                shoppingActivityImage.getHeightPixels() > 0 &&
                !TextUtils.isEmpty(shoppingActivityImage.getUrl())) {
            labelTextView.setVisibility(GONE);
            labelImageView.setVisibility(VISIBLE);

            // Scales the image width to a fixed target height while keeping the image's aspect
            // ratio. For example, a 300x100 image with a 48 px dimension gives 300 / 100 * 48 =
            // 144 px.
            int width = (int) (shoppingActivityImage.getWidthPixels()
                    / (shoppingActivityImage.getHeightPixels() * 1.0) * UiUtil.getDimensionPixelSize(2131166410));
            RequestOptions requestOptions = new RequestOptions().override(width, UiUtil.getDimensionPixelSize(
                    2131166420));
            HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(labelImageView, shoppingActivityImage.getUrl(),
                    requestOptions);
        } else {
            labelImageView.setVisibility(GONE);
            labelTextView.setVisibility(VISIBLE);
            labelTextView.setText(this.component.getLabel());
        }

        // Passes the listener as it is at this moment. Setting a new listener later does not reach
        // the adapter until setDataSource runs again.
        Optional.ofNullable(adapter).ifPresent(adapter -> adapter.setDataSource(component, newcomersClickListener));
    }

    /**
     * Set NewcomersClickListener
     *
     * @param newcomersClickListener newcomersClickListener
     */
    public void setNewcomersClickListener(ItemClickListener newcomersClickListener) {
        this.newcomersClickListener = newcomersClickListener;
    }
}
