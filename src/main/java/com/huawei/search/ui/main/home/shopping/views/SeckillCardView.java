/*
 * Shows a flash-sale card with a title, a corner label (image or text), a countdown timer and a
 * product list. A fallback default image replaces the content when the time runs out.
 * setDataSource stores the component in the inherited component field, starts the timer and feeds
 * the adapter. The timer callback then switches between the content and the default image as the
 * remaining time crosses zero. The product list is horizontal on tablets and vertical elsewhere.
 * On foldable or large-screen devices, a configuration change rebuilds the layout manager and
 * adapter from the stored component. Clicks open a detail URL and report the click, with a
 * separate path for the default image.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.Component;
import com.huawei.search.model.server.ComponentDefaultImage;
import com.huawei.search.model.server.ShoppingDetailUrl;
import com.huawei.search.model.server.ShoppingProductIcon;
import com.huawei.search.utils.UiUtil;

import java.util.Optional;

import unnamed.CollectionUtils2;
import unnamed.DeviceUtil;
import unnamed.DeviceUtil5;
import unnamed.ExposureUtil;
import unnamed.HiSearchLog;
import unnamed.ReporterManager;
import unnamed.SeckillCardAdapter;

/**
 * 秒杀卡片布局
 */
public class SeckillCardView extends BaseCardView {
    public ImageView defaultImage;

    public TimerView timerView;

    public TextView labelText;

    public TextView titleText;

    public ImageView productIcon;

    public LinearLayout contentLayout;

    public SeckillCardAdapter adapter;

    public SeckillCardView(Context context) {
        super(context);
    }

    public SeckillCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeckillCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides the base hook that builds the views, assigning the inherited topBar and
     * recyclerView as well as this class's fields.
     */
    @Override
    public void initViews(Context context) {
        View view = View.inflate(context, R.layout.layout_seckill_card, this);

        contentLayout = view.findViewById(R.id.seckillContentLayout);
        topBar = view.findViewById(R.id.seckill_topbar);
        defaultImage = view.findViewById(R.id.seckillDefaultImageView);
        recyclerView = view.findViewById(R.id.productRecyclerView);
        titleText = view.findViewById(R.id.seckillTitleText);
        labelText = view.findViewById(R.id.labelTextView);
        timerView = view.findViewById(R.id.seckillTimerView);
        productIcon = view.findViewById(R.id.seckillProductIcon);

        LinearLayoutManager manager;
        if (DeviceUtil.isTablet()) {
            // 平板类型
            manager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        } else {
            manager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false);
        }

        recyclerView.setLayoutManager(manager);
        adapter = new SeckillCardAdapter();
        recyclerView.setAdapter(adapter);

        // A remaining total at or below zero swaps in the default image; a positive total brings
        // the content back only if it is hidden, so calls while content is shown change nothing.
        timerView.setTimerCallBack(((total) -> {
            if (total <= 0) {
                showDefaultView();
                return;
            }

            if (contentLayout.getVisibility() != VISIBLE) {
                contentLayout.setVisibility(VISIBLE);
                defaultImage.setVisibility(GONE);
            }
        }));

        // The default image and the rest of the card take different paths through openDetail.
        defaultImage.setOnClickListener(v -> openDetail(true));
        view.setOnClickListener(v -> openDetail(false));
    }

    /**
     * Image clicks use the detail URL of the first default image and report with 1; if there is no
     * default image or no URL, nothing is opened or reported. Other clicks report with 0 and open
     * the component's own detail URL.
     */
    public final void openDetail(boolean imageClick) {
        if (component == null) {
            return;
        }

        Optional<ShoppingDetailUrl> optional;
        if (imageClick) {
            optional = Optional.ofNullable(component.getDefaultImages())
                    .map(images -> images.stream().findFirst().orElse(null))
                    .map(ComponentDefaultImage::getDetailUrl);

            optional.ifPresent(detail -> {
                ReporterManager.getInstance().reportCardClick(5, 1, 1, component.getTitle());
                ExposureUtil.openDetailUrl(detail);
            });
            return;
        }

        ReporterManager.getInstance().reportCardClick(5, 1, 0, component.getTitle());
        Optional.ofNullable(component).ifPresent(comp -> ExposureUtil.openDetailUrl(comp.getDetailUrl()));
    }

    @Override
    public boolean isBotReportEnabled() {
        return false;
    }

    /**
     * Swaps the content for the default image and reports an exposure of that image.
     */
    public final void showDefaultView() {
        if (contentLayout == null || defaultImage == null) {
            HiSearchLog.logErrorMessage("SeckillCardView", "showDefaultView error");
            return;
        }

        // Gives the image the content's measured height so the card keeps its size; before the
        // first measure the height is 0 and the image keeps its current layout params.
        if (contentLayout.getMeasuredHeight() > 0) {
            defaultImage.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            contentLayout.getMeasuredHeight()));
        }

        contentLayout.setVisibility(GONE);
        defaultImage.setVisibility(VISIBLE);
        ReporterManager.getInstance().reportCardExposure(5, 1, 1,
                component.getTitle());
    }

    @Override
    public int getCurrentBot() {
        return 5;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Only foldable or large-screen devices rebuild; the tablet orientation rule is applied
        // again, then a new adapter is filled from the stored component.
        if (!DeviceUtil5.isFoldableDevice() && !DeviceUtil5.isLargeScreenDevice()) {
            return;
        }

        LinearLayoutManager manager;
        if (DeviceUtil.isTablet()) {
            // 平板类型
            manager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        } else {
            manager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false);
        }

        recyclerView.setLayoutManager(manager);

        adapter = new SeckillCardAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setComponent(component);
    }

    /**
     * 设置数据源
     *
     * @param component 卡片对象
     */
    public void setDataSource(Component component) {
        // A null component, or one with no data, hides the card and keeps the previously stored
        // component.
        if (component == null || CollectionUtils2.isEmpty2(component.getDatas())) {
            setVisibility(GONE);
            HiSearchLog.logErrorMessage("SeckillCardView", "setDataSource data is null");
            return;
        }

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        this.component = component;
        // A zero or negative duration shows the default image at once; the rest of the card is
        // still bound below, and the timer still starts with that duration.
        if (component.getDuration() <= 0) {
            showDefaultView();
        }

        titleText.setText(component.getTitle());
        timerView.startCountdown(component.getDuration(), component.getIsCyclic());
        ShoppingProductIcon icon = Optional.ofNullable(component.getLabelImage())
                .map(info -> info.getSmall())
                .orElse(null);
        // The label image is used only when it has a positive width and height and a non-empty
        // URL; otherwise the text label is shown.
        if (icon != null && icon.getWidthPixels() > 0 && icon.getHeightPixels() > 0 && !TextUtils.isEmpty(icon.getUrl())) {
            // 优先显示角标logo
            labelText.setVisibility(GONE);
            productIcon.setVisibility(VISIBLE);
            // The width keeps the icon's aspect ratio at the rem_3_5 height; for example, a
            // 200x100 icon and a 20 px dimension give 2.0 * 20 = 40 px. The request then uses that
            // width with the rem_4 height.
            int width = (int) (icon.getWidthPixels() * 1.0 / icon.getHeightPixels()
                    * UiUtil.getDimensionPixelSize(R.dimen.rem_3_5));
            RequestOptions options = new RequestOptions().override(width, UiUtil.getDimensionPixelSize(R.dimen.rem_4));
            HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(productIcon, icon.getUrl(), options);
        } else {
            // 其次是显示角标文字
            productIcon.setVisibility(GONE);
            labelText.setVisibility(VISIBLE);
            labelText.setText(this.component.getLabel());
        }

        // A missing default image list, a missing first image or a null URL each fall back to an
        // empty string, which is still passed to the loader.
        String url = Optional.ofNullable(component.getDefaultImages())
                .map(images -> images.stream().findFirst().orElse(null))
                .map(ComponentDefaultImage::getImage)
                .map(image -> image.getUrl())
                .orElse("");
        // SIZE_ORIGINAL asks Glide to load the image at its own pixel size instead of the view's
        // size.
        RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(defaultImage, url, options);

        // onConfigurationChanged repeats this call on a new adapter using the stored component.
        adapter.setComponent(component);
    }
}
