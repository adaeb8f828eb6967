/*
 * Shows one local in-app result, such as a product, order or store entry, using the holder pattern
 * from InAppBaseItemView. bind casts the suggestion, and bindItem asks getViewType, which always
 * gives 0; createViewHolder then inflates the single layout into this view, and
 * LocalItemViewHolder fills it. bindSuggestion resets the optional views, loads the logo, wires
 * the click to open the suggestion's URI and to record and report the click, then picks texts and
 * icons by content type. Padding is applied after each bind.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.InAppLocalBaseSuggestion;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import unnamed.SuggestionClickListener;
import unnamed.ReportNewManager;
import unnamed.ThirdAppClickSort;
import unnamed.CardType;
import unnamed.Open3rdUtil;
import unnamed.CategoryUtils;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;

/**
 * Item view for a local in-app suggestion.
 */
public class InAppLocalItemView extends InAppBaseItemView<InAppLocalBaseSuggestion> {
    private static final String TAG = "InAppLocalItemView";

    public InAppLocalBaseSuggestion mSuggestion;

    public InAppLocalItemView(Context context) {
        this(context, null);
    }

    public InAppLocalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InAppLocalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public InAppLocalItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setViewPadding(Context context) {
        int paddingStart = DeviceUtil5.dp2px(context, 12);
        // Sets equal 12 dp start and end padding, replacing the start-only padding the base
        // constructor applies; bind calls it after every bindItem.
        this.setPaddingRelative(paddingStart, getPaddingTop(), paddingStart, getPaddingBottom());
    }

    @Override
    public int getViewType(InAppLocalBaseSuggestion suggestion) {
        HiSearchLog.logVerbose(TAG, "getItemViewType");
        // Only one view type exists, so createViewHolder ignores viewType.
        return 0;
    }

    @Override
    public InAppBaseItemView<InAppLocalBaseSuggestion>.ItemViewHolder createViewHolder(ViewGroup parent,
            int viewType) {
        // With attachToRoot true, inflate returns parent rather than the inflated root, so the
        // holder's itemView is this item view. Its lookups search the new content, and its click
        // listener covers the whole item.
        View view = LayoutInflater.from(getUsedContext()).inflate(R.layout.search_in_island_simole_layout, parent, true);
        return new LocalItemViewHolder(view);
    }

    @Override
    public void bind(String query, Suggestion suggestion, SuggestionClickListener callback) {
        super.bind(query, suggestion, callback);
        // The cast requires an InAppLocalBaseSuggestion; any other Suggestion throws
        // ClassCastException.
        mSuggestion = (InAppLocalBaseSuggestion) suggestion;
        bindItem(mSuggestion);
        setViewPadding(getUsedContext());
    }

    @Override
    public boolean shouldHighlight() {
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public class LocalItemViewHolder extends InAppBaseItemView<InAppLocalBaseSuggestion>.ItemViewHolder {
        public TextView nameView;
        public TextView descriptionView;
        public TextView secondaryView;
        public TextView tertiaryView;
        public ImageView storeIconView;
        public ImageView rankIconView;
        public ImageView logoView;
        public View dividerView;

        public LocalItemViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.searchlist_image);
            nameView = itemView.findViewById(R.id.searchlist_title);
            descriptionView = itemView.findViewById(R.id.searchlist_content);
            secondaryView = itemView.findViewById(R.id.searchlist_content2);
            tertiaryView = itemView.findViewById(R.id.searchlist_content3);
            storeIconView = itemView.findViewById(R.id.searchlist_store_icon);
            rankIconView = itemView.findViewById(R.id.searchlist_rank_icon);
            dividerView = itemView.findViewById(R.id.single_divider_layout);
        }

        /**
         * Sets only the description text; the other optional views stay as bindSuggestion left
         * them.
         */
        public final void showDisplayName(final InAppLocalBaseSuggestion suggestion) {
            descriptionView.setText(suggestion.getDescription());
        }

        /**
         * Moves the description to the third line, hiding the first description view and the
         * second line.
         */
        public final void showDescription(final InAppLocalBaseSuggestion suggestion) {
            descriptionView.setVisibility(View.GONE);
            secondaryView.setVisibility(View.GONE);
            tertiaryView.setVisibility(View.VISIBLE);
            tertiaryView.setText(suggestion.getDescription());
        }

        /**
         * Loads the store status image into the store icon with Glide, next to the description
         * text.
         */
        public final void showStoreInfo(final InAppLocalBaseSuggestion suggestion) {
            storeIconView.setVisibility(View.VISIBLE);
            descriptionView.setText(suggestion.getDescription());
            Glide.with(InAppLocalItemView.this.getUsedContext()).load(suggestion.getStoreStatus()).into(storeIconView);
        }

        /**
         * Uses all three text lines: price, then rating, then modification date.
         */
        public final void showPriceInfo(final InAppLocalBaseSuggestion suggestion) {
            secondaryView.setVisibility(View.VISIBLE);
            tertiaryView.setVisibility(View.VISIBLE);
            descriptionView.setText(suggestion.getProductPrice());
            secondaryView.setText(suggestion.getProductRating());
            tertiaryView.setText(suggestion.getMetadataModificationDate());
        }

        /**
         * Loads the rank tag image into the rank icon alongside the description.
         */
        public final void showRankInfo(final InAppLocalBaseSuggestion suggestion) {
            rankIconView.setVisibility(View.VISIBLE);
            descriptionView.setText(suggestion.getDescription());
            Glide.with(InAppLocalItemView.this.getUsedContext()).load(suggestion.getRankTag()).into(rankIconView);
        }

        /**
         * Same three-line layout as the price info, filled with order status, delivery details and
         * modification date.
         */
        public final void showOrderInfo(final InAppLocalBaseSuggestion suggestion) {
            secondaryView.setVisibility(View.VISIBLE);
            tertiaryView.setVisibility(View.VISIBLE);
            descriptionView.setText(suggestion.getOrderStatus());
            secondaryView.setText(suggestion.getOrderDeliverdetails());
            tertiaryView.setText(suggestion.getMetadataModificationDate());
        }

        /**
         * The secondary view, tertiary view, store icon and rank icon start hidden and the
         * description starts visible. Each show* helper then
         * makes visible only the views its content type uses.
         */
        public void bindSuggestion(final InAppLocalBaseSuggestion suggestion) {
            secondaryView.setVisibility(View.GONE);
            tertiaryView.setVisibility(View.GONE);
            storeIconView.setVisibility(View.GONE);
            rankIconView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            // This later call decides: the divider is visible only when the suggestion asks for
            // it.
            dividerView.setVisibility(suggestion.isShowDivider() ? View.VISIBLE : View.GONE);
            nameView.setText(suggestion.getDisplayName());
            // The logo is center-cropped and given rounded corners of rounded_corner_10_dp, then
            // loaded through the engine config.
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(
                    UiUtil.getDimensionPixelSizeSafe(R.dimen.rounded_corner_10_dp)));
            HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(logoView, suggestion.getLogoUrl(), requestOptions);
            // The listener captures this suggestion. On click it opens the data URI, records the
            // click under the current category region and the inherited suggestionType, then
            // reports it only when cardInfo is set.
            itemView.setOnClickListener(view -> {
                Open3rdUtil.openActivityByUri(getUsedContext(), suggestion.getDataUri());
                String categoryRegion = CategoryUtils.getCategoryRegion();
                ThirdAppClickSort.recordClick(categoryRegion, suggestionType, suggestion);

                // report the click
                if (cardInfo != null) {
                    ReportNewManager.getInstance().reportSuggestionClick(cardInfo, suggestion,
                            cardInfo.getPositionInListView(), CardType.TYPE_TAOBAO.getValue(), "",
                            "", suggestion.getDisplayName());
                }
            });
            // getContentType must not be null, because a switch on a null String throws
            // NullPointerException. Example: "order" shows status, delivery details and date on
            // three lines; "promotion" shows its description on the third line only; "channel" and
            // any unknown type just set the description text.
            switch (suggestion.getContentType()) {
                case "product":
                    showPriceInfo(suggestion);
                    break;
                case "order":
                    showOrderInfo(suggestion);
                    break;
                case "store":
                    showStoreInfo(suggestion);
                    break;
                case "rankinglist":
                    showRankInfo(suggestion);
                    break;
                case "application":
                    showDescription(suggestion);
                    break;
                case "promotion":
                    showDescription(suggestion);
                    break;
                case "channel":
                    showDisplayName(suggestion);
                    break;
                default:
                    showDisplayName(suggestion);
                    break;
            }
        }

        @Override
        public void bind(InAppLocalBaseSuggestion resultItem) {
            // bindItem calls this once, on a fresh holder, right after inflation.
            bindSuggestion(resultItem);
        }
    }
}
