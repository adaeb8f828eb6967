/*
 * Shows at most two product items of one card in a RecyclerView. It uses an extended holder when
 * the card type is 4 and a compact holder otherwise, and each has a pad and a phone layout.
 * setDataSource copies the card's type, subtitle, products, detail link and listener into fields
 * that the create and bind callbacks read. onCreateViewHolder also stores the parent's context,
 * which binding needs. Both holders load the main image with crop and rounded corners, fill their
 * texts, and on click open the detail link and report the click. The extended holder also sets
 * prices and a sale-progress bar.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.Component;
import com.huawei.search.model.server.ShoppingDetailUrl;
import com.huawei.search.model.server.ShoppingMainImage;
import com.huawei.search.model.server.ShoppingProductExtendInfo;
import com.huawei.search.model.server.ShoppingProductIcon;
import com.huawei.search.model.server.ShoppingProductItem;
import com.huawei.search.utils.UiUtil;

import java.util.List;
import java.util.Optional;

/**
 * 样式卡片的部分热门应用卡片的列表适配器
 */

public class HalfCardAdapter extends RecyclerView.Adapter {
    private static final String TAG = "HalfCardAdapter";

    /**
     * Stays null until setDataSource runs; until then getItemCount returns 0 and onBindViewHolder
     * binds nothing.
     */
    public List<ShoppingProductItem> mProducts;

    /**
     * Returned for every position, so all rows of one card share a single holder kind; 4 selects
     * the extended holder.
     */
    public int mItemType;

    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created;
     * both holders skip binding on a null context.
     */
    public Context mContext;

    public ShoppingDetailUrl mDetailUrl;

    public String mSubTitle;

    public ItemClickListener mClickListener;

    /**
     * Read once per adapter and handed to every extended holder as showPercent for formatting the
     * sale percentage.
     */
    public final boolean mUseNewLayout = LanguageUtil.isIndicLanguageWithPt();

    /**
     * 绑定数据源并通知数据集改变
     *
     * @param cardBean      卡片对象
     * @param clickListener 点击监听器
     */
    public void setDataSource(Component cardBean, ItemClickListener clickListener) {
        // A null card keeps every earlier field and skips the refresh, so the previous items stay
        // shown.
        if (cardBean == null) {
            HiSearchLog.logErrorMessage(TAG, "setDataSource component is null");
            return;
        }

        this.mItemType = cardBean.getType();
        this.mSubTitle = cardBean.getSubTitle();
        this.mProducts = cardBean.getDatas();
        this.mDetailUrl = cardBean.getDetailUrl();
        this.mClickListener = clickListener;

        // Refreshes everything, since a new card can change the item count and the view type of
        // every row.
        notifyDataSetChanged();
    }

    /**
     * For five products the count is min(5, 2) = 2, for one product it is 1, and for a null list
     * it is 0.
     */
    @Override
    public int getItemCount() {
        // 卡片数据最多只取前两个数据
        return this.mProducts != null ? Math.min(this.mProducts.size(), 2) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return this.mItemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.mProducts == null) {
            return;
        }

        // The holder kind follows the view type used in onCreateViewHolder; a holder of any other
        // class is left unbound.
        if (holder instanceof CompactProductHolder) {
            CompactProductHolder.bindHolder((CompactProductHolder) holder, this.mContext, this.mProducts, position, this.mDetailUrl);
        } else if (holder instanceof ExtendedProductHolder) {
            ExtendedProductHolder.bindHolder((ExtendedProductHolder) holder, this.mContext, this.mProducts, position, this.mDetailUrl, this.mSubTitle, this.mClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        // 样式卡片热门应用扩展卡片
        if (viewType == 4) {
            View view;
            // Both layouts of this branch must hold the view ids that ExtendedProductHolder looks
            // up.
            if (DeviceUtil.isPad()) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.item_single_hot_app_pad, parent, false);
            } else {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.item_single_hot_app, parent, false);
            }
            return new ExtendedProductHolder(view, this.mUseNewLayout);
        }

        // Every view type other than 4 gets the compact holder and one of the two compact layouts.
        View view;
        if (DeviceUtil.isPad()) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.item_double_hot_app_pad, parent, false);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.item_double_hot_app, parent, false);
        }
        return new CompactProductHolder(view);
    }

    /**
     * Holds the image, title, short-title and button views of the compact layouts.
     */
    public static class CompactProductHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public final TextView title;

        public final TextView subtitle;

        public final TextView buttonText;

        public CompactProductHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.double_product_image);
            this.title = itemView.findViewById(R.id.double_product_title);
            this.subtitle = itemView.findViewById(R.id.double_product_subtitle);
            this.buttonText = itemView.findViewById(R.id.double_product_button);
        }

        public static void bindHolder(CompactProductHolder holder, Context context, List<ShoppingProductItem> mProducts, int position, ShoppingDetailUrl detailUrl) {
            holder.bind(context, mProducts, position, detailUrl);
        }

        /**
         * Skips the whole bind when the list or the adapter's context is null.
         */
        public final void bind(Context context, List<ShoppingProductItem> mProducts, int position, ShoppingDetailUrl detailUrl) {
            if (mProducts == null || context == null) {
                return;
            }
            // Only pads get horizontal padding from ExposureUtil on both sides; top and bottom
            // padding are set to 0.
            if (DeviceUtil.isPad()) {
                int padding = ExposureUtil.getPadding();
                itemView.setPadding(padding, 0, padding, 0);
            }
            // position is below getItemCount, so it is 0 or 1 and inside the list.
            ShoppingProductItem productItem = mProducts.get(position);
            // The click captures this position and item. It reports kind 6 with index position +
            // 2, so the first product is sent as 2 and the second as 3.
            itemView.setOnClickListener(v -> {
                ExposureUtil.openDetailUrl(detailUrl);
                // 上报点击事件
                ReporterManager.getInstance().reportItemClick(6, position + 2, 0, productItem.getName());
            });
            // Crops to fill the view first, then rounds the corners by the game_item_corner_radius
            // dimension.
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(UiUtil.getDimensionPixelSizeSafe(R.dimen.game_item_corner_radius)));
            // Follows main image, its large variant, then its URL; a null at any step gives an
            // empty string, and ic_default_bg is passed as placeholder.
            String pictureUrl = Optional.ofNullable(productItem.getMainImage())
                    .map(ShoppingMainImage::getLarge)
                    .map(ShoppingProductIcon::getUrl)
                    .orElse("");
            HwSearchApp.getInstance().getEngineConfig()
                    .loadWithOptionsAndPlaceholder(this.image, pictureUrl, options, R.drawable.ic_default_bg);
            this.title.setText(productItem.getName());
            // Missing extend info yields empty short title and button text, which also overwrites
            // text left in a recycled row.
            String shortTitle = Optional.ofNullable(productItem.getExtendInfoBean())
                    .map(ShoppingProductExtendInfo::getShortTitle)
                    .orElse("");
            String buttonText = Optional.ofNullable(productItem.getExtendInfoBean())
                    .map(ShoppingProductExtendInfo::getButtonText)
                    .orElse("");
            this.subtitle.setText(shortTitle);
            this.buttonText.setText(buttonText);
        }
    }

    /**
     * Holds the extended layout's views, including three price parts and a progress background
     * whose width share is set from the sale progress.
     */
    public static class ExtendedProductHolder extends RecyclerView.ViewHolder {
        /**
         * Passed to ExposureUtil.formatPercent when the sale text is built.
         */
        public final boolean showPercent;

        public final ImageView image;

        public final TextView title;

        public final TextView progressText;

        public final TextView subtitle;

        public final View progressView;

        public final TextView price;

        public final TextView minPrice;

        public final TextView priceUnit;

        /**
         * Views are looked up once here; findViewById gives null for an id the inflated layout
         * lacks.
         */
        public ExtendedProductHolder(View itemView, boolean showPercent) {
            super(itemView);
            this.showPercent = showPercent;
            this.image = itemView.findViewById(R.id.iv_product);
            this.title = itemView.findViewById(R.id.tv_product_title);
            this.progressText = itemView.findViewById(R.id.tv_progress_text);
            this.subtitle = itemView.findViewById(R.id.tv_product_subtitle);
            this.progressView = itemView.findViewById(R.id.view_progress_bg);
            this.price = itemView.findViewById(R.id.tv_product_price);
            this.minPrice = itemView.findViewById(R.id.tv_product_price_txt);
            this.priceUnit = itemView.findViewById(R.id.tv_product_price_unit);
        }

        public static void bindHolder(ExtendedProductHolder holder, Context context, List<ShoppingProductItem> mProducts, int position, ShoppingDetailUrl detailUrl, String mSubTitle, ItemClickListener clickListener) {
            holder.bind(context, mProducts, position, detailUrl, mSubTitle, clickListener);
        }

        /**
         * Returns early on a null list or context, like the compact holder.
         */
        public final void bind(Context context, List<ShoppingProductItem> mProducts, int position, ShoppingDetailUrl detailUrl, String mSubTitle, ItemClickListener clickListener) {
            if (mProducts == null || context == null) {
                return;
            }
            if (DeviceUtil.isPad()) {
                int padding = ExposureUtil.getPadding();
                itemView.setPadding(padding, 0, padding, 0);
            }
            ShoppingProductItem productItem = mProducts.get(position);
            // Opens the detail link, then reports kind 8 with index position + 2, and only then
            // calls the card's listener if one was given.
            itemView.setOnClickListener(v -> {
                ExposureUtil.openDetailUrl(detailUrl);
                // 上报点击事件
                ReporterManager.getInstance().reportItemClick(8, position + 2, 0, productItem.getName());
                if (clickListener != null) {
                    clickListener.onItemClick();
                }
            });
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(UiUtil.getDimensionPixelSizeSafe(R.dimen.game_item_corner_radius)));
            String pictureUrl = Optional.ofNullable(productItem.getMainImage())
                    .map(ShoppingMainImage::getLarge)
                    .map(ShoppingProductIcon::getUrl)
                    .orElse("");
            HwSearchApp.getInstance().getEngineConfig()
                    .loadWithOptionsAndPlaceholder(this.image, pictureUrl, options, R.drawable.ic_default_bg);
            this.title.setText(productItem.getName());
            String priceText = Optional.ofNullable(productItem.getExtendInfoBean())
                    .map(ShoppingProductExtendInfo::getPriceText)
                    .orElse("");
            // Each extended row shows the card-level subtitle, not a text of its own item.
            this.subtitle.setText(mSubTitle);
            this.price.setText(priceText);
            // In Arabic, minPrice shows the formatted minimum price and priceUnit shows the unit,
            // each sized by its own span. Otherwise the roles swap: minPrice gets the raw unit and
            // priceUnit gets the formatted price.
            if (LanguageUtil.isArabic()) {
                String minPriceStr = ExposureUtil.formatPrice(productItem.getMinPrice());
                SpannableString minPriceSpan = new SpannableString(minPriceStr);
                AbsoluteSizeSpan minPriceSizeSpan = new AbsoluteSizeSpan(UiUtil.getDimensionPixelSizeSafe(R.dimen.last_price_text_size));
                // The span covers the whole formatted string, with 0 passed as the span flags.
                minPriceSpan.setSpan(minPriceSizeSpan, 0, minPriceStr.length(), 0);
                this.minPrice.setText(minPriceSpan);

                // An empty or null unit clears the view, so a recycled row shows no old unit.
                if (!TextUtils.isEmpty(productItem.getPriceUnit())) {
                    SpannableString unitSpan = new SpannableString(productItem.getPriceUnit());
                    AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(UiUtil.getDimensionPixelSizeSafe(
                            R.dimen.com_text_size_3));
                    unitSpan.setSpan(unitSizeSpan, 0, productItem.getPriceUnit().length(), 0);
                    this.priceUnit.setText(unitSpan);
                } else {
                    this.priceUnit.setText("");
                }
            } else {
                this.minPrice.setText(productItem.getPriceUnit());
                this.priceUnit.setText(ExposureUtil.formatPrice(productItem.getMinPrice()));
            }
            // getProcess is taken as a percentage: 30 becomes 0.3f. Multiplying by 1f first keeps
            // the division in float, so 30 / 100 does not truncate to 0.
            float progress = 1f * productItem.getProcess() / 100;
            // The formatted fraction is inserted into the store_app_on_sale string.
            this.progressText.setText(context.getString(R.string.store_app_on_sale, ExposureUtil.formatPercent(progress, this.showPercent)));
            ViewGroup.LayoutParams layoutParams = this.progressView.getLayoutParams();
            // The width share is changed only for ConstraintLayout params; with progress 0.3 the
            // background spans 0.7 of its constrained width.
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).matchConstraintPercentWidth = 1 - progress;
            }
        }
    }
}
