/*
 * Suggestion-list row that shows up to three app icons for the package names in a SuggCard. The
 * constructor inflates the layout, puts the three RoundedImageViews into iconViews in
 * first-to-third order and hides them. bindData hides them again and reveals one slot for each
 * package whose icon bitmap loads. A click goes to the listener stored by the latest bindData
 * call.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.search.utils.UiUtil;
import com.huawei.updatesdk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.HiSearchLog;
import unnamed.ClickType2;
import unnamed.ItemClickListener2;
import unnamed.PackageUtil;
import unnamed.SuggCard;

/**
 * CLass Feature: sugg本地更多item，显示应用图标
 *
 */
public class SuggLocalMoreItemView extends SearchBaseItemView {
    /**
     * Set only by bindData; while it is null, onClick does nothing.
     */
    public ItemClickListener2 itemClickListener;

    public RoundedImageView firstIconView;

    public RoundedImageView secondIconView;

    public RoundedImageView thirdIconView;

    /**
     * Icon slots in display order; slot i shows the package at index i of the card's package list.
     */
    public List<RoundedImageView> iconViews;

    public SuggLocalMoreItemView(Context context) {
        this(context, null);
    }

    public SuggLocalMoreItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggLocalMoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SuggLocalMoreItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackground(null);
        initViews();
    }

    /**
     * 数据渲染
     * @param card 显示内容
     * @param positionInCusCardView 左右内边距
     * @param itemClickListener 点击listener
     */
    public void bindData(SuggCard card, int positionInCusCardView, ItemClickListener2 itemClickListener) {
        // The same value becomes both start and end padding, while top and bottom padding stay
        // unchanged.
        this.positionInCusCardView = positionInCusCardView;
        this.itemClickListener = itemClickListener;
        setPaddingRelative(this.positionInCusCardView, getPaddingTop(),
                this.positionInCusCardView, getPaddingBottom());

        List<String> pkgList = card.getPackageList();
        // On an empty list the method returns before clearIcons, so the slots keep their previous
        // state.
        if (CollectionUtils2.isEmpty2(pkgList) || CollectionUtils2.isEmpty2(iconViews)) {
            HiSearchLog.logErrorMessage("SuggLocalMoreItemView", "bindData pkgList or mImageViewIcons is empty");
            return;
        }

        clearIcons();
        // Only as many slots as both lists have are filled: five packages and three slots fill
        // three, while two packages fill the first two and leave the third hidden by clearIcons.
        int itemCount = Math.min(pkgList.size(), iconViews.size());
        for (int index = 0; index < itemCount; ++index) {
            ImageView iconView = iconViews.get(index);
            if (iconView != null) {
                String pkgName = pkgList.get(index);
                // A slot whose package name is empty, or whose icon bitmap comes back null, stays
                // hidden.
                if (TextUtils.isEmpty(pkgName)) {
                    continue;
                }

                Bitmap icon = PackageUtil.getAppIconBitmap(pkgName);
                if (icon != null) {
                    iconView.setImageBitmap(icon);
                    iconView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * 清理 imageviews中无用的icon
     */
    public void clearIcons() {
        if (CollectionUtils2.isEmpty2(iconViews)) {
            HiSearchLog.logErrorMessage("SuggLocalMoreItemView", "clearIcons mImageViewIcons is null.");
            return;
        }

        for (ImageView imageViewIcon : iconViews) {
            // Resetting the background and hiding each slot leaves it GONE until bindData reveals
            // it.
            imageViewIcon.setBackgroundResource(0);
            imageViewIcon.setVisibility(GONE);
        }
    }

    /**
     * 隐藏icon
     */
    public void hideIcons() {
        // Unlike clearIcons, this skips null slots and changes only visibility.
        for (ImageView imageViewIcon : iconViews) {
            if (imageViewIcon != null) {
                imageViewIcon.setVisibility(GONE);
            }
        }
    }

    /**
     * 初始化图标控件
     */
    public final void initViews() {
        Context context = UiUtil.applyFontScaleLimit(getContext());
        // With attachToRoot true, the layout is added to this view and inflate returns this view,
        // so the lookups below search its own children.
        View itemView = LayoutInflater.from(context)
                .inflate(2131558792, this, true);

        firstIconView = itemView.findViewById(R.id.first_icon_view);
        secondIconView = itemView.findViewById(R.id.second_icon_view);
        thirdIconView = itemView.findViewById(R.id.third_icon_view);
        dividerView = itemView.findViewById(R.id.divider);

        iconViews = new ArrayList<>();
        iconViews.add(firstIconView);
        iconViews.add(secondIconView);
        iconViews.add(thirdIconView);

        // Slots start hidden, so nothing shows before the first bindData.
        hideIcons();
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // beforeClick runs first, then onItemClick receives this view and the sub-item click
            // type.
            itemClickListener.beforeClick();
            itemClickListener.onItemClick(this, ClickType2.TYPE_CLICK_SUB_ITEM);
        }
    }
}
