/*
 * Binds product items to cards in a staggered grid RecyclerView. setData stores the list and list
 * type, and setLayoutManager supplies the grid that card widths are derived from.
 * onCreateViewHolder captures the parent's context and inflates one layout for every view type.
 * onBindViewHolder recomputes the card width and caches an image size, then hands off to the
 * holder. The holder fills the name and provider badge, prices from the first coupon, the discount
 * tag, images, label and sales count. getItemViewType packs two bits, whether the name fits and
 * whether a discount exists, using the width from the latest bind.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.icu.text.CompactDecimalFormat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ShoppingMainImage;
import com.huawei.search.model.server.ShoppingProductCouponInfo;
import com.huawei.search.model.server.ShoppingProductExtendInfo;
import com.huawei.search.model.server.ShoppingProductIcon;
import com.huawei.search.model.server.ShoppingProductItem;
import com.huawei.search.model.server.ShoppingProviderIcon;
import com.huawei.search.utils.UiUtil;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Shopping product adapter that provides a binding from {@link ShoppingProductItem} to product views
 * with waterfall layout
 */
public class ShoppingProductAdapter extends RecyclerView.Adapter<ShoppingProductAdapter.ProductViewHolder> {
    private static final String TAG = "ShoppingProductAdapter";

    /**
     * Holds null until onCreateViewHolder runs; bind returns early while it is null.
     */
    public Context context;

    public List<ShoppingProductItem> productList;

    /**
     * Recomputed on every bind and read by getItemViewType, so it is 0 before the first bind.
     */
    public int itemWidth;

    /**
     * Computed from the card width on the first bind and then reused, even if the width changes
     * later.
     */
    public int imageSize;

    /**
     * listType of shopping;
     */
    public int listType;

    /**
     * These four dimensions are read once at construction and used only by the name-fit estimate
     * in getItemViewType.
     */
    public final float mNameCharWidth = UiUtil.getDimension(R.dimen.shopping_name_char_width);

    public final float mProviderCharSize = UiUtil.getDimension(R.dimen.shopping_provider_char_size);

    public final float mIconSize = UiUtil.getDimensionPixelSize(R.dimen.shopping_provider_icon_size);

    public final float mProviderMarginEnd = UiUtil.getDimensionPixelSize(R.dimen.shopping_provider_margin_end);

    /**
     * Passed to every holder as its compactLayout flag. Despite the name it is set for the
     * languages whose compact suffix follows the number without a space (e.g. kn "5ಸಾ"); Arabic
     * already formats as "5 آلاف".
     */
    public final boolean mIsArabicLanguage = LanguageUtil.isIndicLanguage();
    //Item view type value for 3rd line whether to show.
    private static final int VIEW_TYPE_3RD_LINE = 1; // 0b01;
    //Item view type value for discount tag whether to show.
    private static final int VIEW_TYPE_DISCOUNT = 1 << 1; // 0b10;
    /**
     * Must be set before binding, or itemWidth stays 0 and the image keeps its layout parameters.
     */
    public StaggeredGridLayoutManager layoutManager;

    /**
     * ProductViewHolder
     *
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        // whether to use compact layout mode
        public final boolean compactLayout;

        public final ImageView productImageView;
        public final TextView productNameTextView;
        public final ImageView providerIcon;
        public final TextView providerTextView;
        public final LinearLayout providerItem;
        public final TextView productDiscountTextView;
        public final TextView priceUnitView;
        public final TextView priceTextView;
        public final TextView priceUnitBaseView;
        public final TextView productSalesTextView;
        public final TextView LabelTextView;

        /**
         * compactLayout is fixed per holder and only changes how formatSalesNum spaces the number.
         * The sales tip view is hidden at creation and never shown again by this class.
         */
        public ProductViewHolder(View itemView, boolean compactLayout) {
            super(itemView);
            this.compactLayout = compactLayout;
            productImageView = itemView.findViewById(R.id.product_image);
            productNameTextView = itemView.findViewById(R.id.product_name);
            providerIcon = itemView.findViewById(R.id.search_shopping_iv_provider);
            productDiscountTextView = itemView.findViewById(R.id.product_discount);
            // Looked up by the discount_tag id; bind writes the currency into it, or the price
            // itself for Arabic.
            priceUnitView = itemView.findViewById(R.id.discount_tag);
            priceTextView = itemView.findViewById(R.id.product_price_unit);
            priceUnitBaseView = itemView.findViewById(R.id.product_original_price);
            productSalesTextView = itemView.findViewById(R.id.product_sales);
            providerTextView = itemView.findViewById(R.id.search_shopping_provider_text);
            providerItem = itemView.findViewById(R.id.item_shopping_container);
            LabelTextView = itemView.findViewById(R.id.item3rd_label);
            if (UiUtil.shouldHideSalesTip()) {
                itemView.findViewById(R.id.product_sales_tip).setVisibility(View.GONE);
            }
        }

        /**
         * Static forwarder to bind with the same arguments.
         */
        public static void bindHolder(ShoppingProductAdapter.ProductViewHolder holder, Context context,
                               List<ShoppingProductItem> productList, int position, int listType,
                               int itemWidth, int imageSize) {
            holder.bind(context, productList, position, listType, itemWidth, imageSize);
        }

        public final SpannableString buildIndentedTitle(Context context, String provider, String title) {
            String realProvider = TextUtils.isEmpty(provider) ? "" : provider;
            String realTitle = TextUtils.isEmpty(title) ? "" : title;
            SpannableString spannableString = new SpannableString(realTitle);
            Resources resources = context.getResources();
            // The first-line indent is the provider length times the per-character width plus the
            // end margin: a 4-character provider at 10px plus an 8px margin gives 48px. Later
            // lines start at 0, so only the first line makes room for the provider badge.
            int margin = (int) (realProvider.length() * resources.getDimension(R.dimen.shopping_provider_char_size)
                    + UiUtil.getDimensionPixelSize(R.dimen.shopping_provider_margin_end));
            int marginFirstLine = margin;
            int marginRestLines = 0;
            LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(marginFirstLine, marginRestLines);
            spannableString.setSpan(standard, 0, realTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        /**
         * Formats the sold number in compact form with at most one decimal.
         */
        public final String formatSalesNum(Context context, String sales) {
            // Without a context the raw string is returned unformatted and without the sold label.
            if (context == null) {
                return sales;
            }

            int salesNumber = 0;
            try {
                // null, non-numeric and out-of-int-range values all throw NumberFormatException
                // here, so each of them shows nothing.
                salesNumber = Integer.parseInt(sales);
            } catch (NumberFormatException e) {
                Log.i(TAG, "getShowSaleNum error " + sales);
                // show nothing when sale num not found.
                return "";
            }
            String formatedSales;
            // Uses the device locale's short compact style, so for example 1500 in English gives
            // 1.5K.
            CompactDecimalFormat compactFormat =
                    CompactDecimalFormat.getInstance(Locale.getDefault(), CompactDecimalFormat.CompactStyle.SHORT);
            compactFormat.setMaximumFractionDigits(1); // at most one decimal
            formatedSales = compactFormat.format(salesNumber);

            // for compact layout mode, need to add extra space on postion between num and compact style string
            if (compactLayout && !TextUtils.isEmpty(formatedSales)) {
                // The class keeps only digits, separators and parentheses, so "5K" yields "5" and
                // becomes "5 K".
                String saleNum = formatedSales.replaceAll("[^(0-9.,)]", "");
                if (!TextUtils.isEmpty(saleNum)) {
                    // The number run is matched literally, and every occurrence of it gets the
                    // trailing space.
                    formatedSales = formatedSales.replace(saleNum, saleNum + ' ');
                }
            }

            // Puts the formatted count into the sold string resource.
            return context.getString(R.string.search_list_sold, formatedSales);
        }

        public final void bind(Context context, List<ShoppingProductItem> productList, int position, int listType,
                  int itemWidth, int imageSize) {
            // Exits without touching the views when the list, context or item is null; position
            // must be in range or get throws.
            if (productList == null || context == null) {
                return;
            }
            ShoppingProductItem product = productList.get(position);
            if (product == null) {
                return;
            }

            // for load image
            if (itemWidth > 0) {
                // Makes the image square at the card width; with width 0 the previous layout
                // parameters are kept.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                productImageView.setLayoutParams(layoutParams);
            }

            String largeImageUrl =
                    Optional.ofNullable(product.getMainImage()).map(ShoppingMainImage::getLarge).map(ShoppingProductIcon::getUrl).orElse(
                            "");
            String providerIconUrl = Optional.ofNullable(product.getProviderIcon())
                    .map(ShoppingProviderIcon::getSmall)
                    .map(ShoppingProductIcon::getUrl)
                    .orElse("");
            // The listener captures position and product from this bind. Reporting uses the
            // 1-based position, so the third card reports 3.
            itemView.setOnClickListener(v -> {
                HiSearchLog.logVerbose(TAG, "click Name = %s, ItemId = %s, imageUrl = %s",
                        product.getName(), product.getItemId(), largeImageUrl);
                ExposureUtil.openUrl(product.getDetailUrl());

                // shopping click report
                int position1 = position + 1;
                ReporterManager.getInstance()
                        .reportSearchEnter(listType + 11, position1, product);
            });
            // for set info layout
            if (!TextUtils.isEmpty(product.getProvider()) && !TextUtils.isEmpty(providerIconUrl)) {
                productNameTextView.setText(buildIndentedTitle(context, product.getProvider(), product.getName()));
                providerItem.setVisibility(View.VISIBLE);
                providerTextView.setText(product.getProvider());
            } else {
                productNameTextView.setText(product.getName());
                providerItem.setVisibility(View.GONE);
            }

            // Only the first coupon drives the prices; with no coupon the price views are
            // cleared in this bind.
            priceTextView.setText("");
            priceUnitView.setText("");
            priceUnitBaseView.setText("");
            List<ShoppingProductCouponInfo> couponInfoList =
                    product.getCouponInfo() == null ? Collections.emptyList() : product.getCouponInfo();
            couponInfoList.stream().findFirst().ifPresent(couponInfo -> {
                String productPriceNum = ExposureUtil.formatPrice(couponInfo.getFinalPrice());
                String originPriceNum = ExposureUtil.formatPrice(couponInfo.getOriginPrice());
                TextPaint textPaint = priceUnitBaseView.getPaint();
                // setFlags replaces all paint flags, so anti-aliasing is turned back on right
                // after. In the equal-price branch only the strike flag is cleared, so a recycled
                // view does not keep a strike from an earlier item.
                if (!TextUtils.equals(productPriceNum, originPriceNum)) {
                    textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // add delete line
                    textPaint.setAntiAlias(true);// make delete line smoothly
                } else {
                    textPaint.setFlags(textPaint.getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG); // cancel delete line
                }

                // set price data
                if (LanguageUtil.isArabic() || !UiUtil.isPriceUnitSuffix()) {
                    priceUnitBaseView.setText(new StringBuilder().append(product.getPriceUnit())
                            .append(originPriceNum)
                            .toString());
                } else {
                    priceUnitBaseView.setText(new StringBuilder().append(originPriceNum)
                            .append(product.getPriceUnit())
                            .toString());
                }

                // arabic use small font size
                if (LanguageUtil.isArabic()) {
                    SpannableString price = new SpannableString(productPriceNum);
                    price.setSpan(new AbsoluteSizeSpan(UiUtil.getDimensionPixelSize(R.dimen.arabic_shopping_price_size)),
                            0, productPriceNum.length(), 0);
                    priceUnitView.setText(price);
                    CharSequence priceText = "";
                    if (!TextUtils.isEmpty(product.getPriceUnit())) {
                        SpannableString currency = new SpannableString(product.getPriceUnit());
                        priceText = currency;
                        currency.setSpan(new AbsoluteSizeSpan(UiUtil.getDimensionPixelSize(R.dimen.arabic_shopping_currency_size)),
                                0, product.getPriceUnit().length(), 0);
                    }
                    priceTextView.setText(priceText);
                } else {
                    priceTextView.setText(productPriceNum);
                    priceUnitView.setText(product.getPriceUnit());
                }
            });

            // discount tag
            String productDiscount = Optional.ofNullable(product.getExtendInfoBean())
                    .map(ShoppingProductExtendInfo::getTags)
                    .map(tags -> tags.getDiscount())
                    .map(discount -> discount.stream().findFirst().orElse(""))
                    .orElse("");
            // Only the first discount tag is shown; no tags or an empty first tag hides the view.
            if (TextUtils.isEmpty(productDiscount)) {
                productDiscountTextView.setVisibility(View.GONE);
            } else {
                productDiscountTextView.setText(productDiscount);
                productDiscountTextView.setVisibility(View.VISIBLE);
            }

            // load product image and provider icon
            String imageUrl = ExposureUtil.resizeImageUrl(largeImageUrl, imageSize);
            HwSearchApp.getInstance().getImageLoader().loadWithFallback(productImageView, imageUrl, largeImageUrl);
            HwSearchApp.getInstance().getImageLoader().loadInto(providerIcon, providerIconUrl);
            LabelTextView.setText(product.getExtendInfoBean() != null ? product.getExtendInfoBean()
                    .getPriceText() : "");
            // show nothing when sale num not found.
            productSalesTextView.setText(product.getSales() != null ? formatSalesNum(context,
                    product.getSales().getSoldNum()) : "");
        }
    }

    /**
     * Sets the layout manager used to compute the item width.
     */
    public void setLayoutManager(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onBindViewHolder(ShoppingProductAdapter.ProductViewHolder holder, int position) {
        // Card width is the grid width divided by the span count, minus a margin: 1080 / 2 - 24
        // gives 516.
        if (productList != null) {
            itemWidth = 0;
            if (layoutManager != null) {
                itemWidth = layoutManager.getWidth() / layoutManager.getSpanCount()
                        - UiUtil.getDimensionPixelSize(R.dimen.search_shopping_mg_s);
            }
            // 0 means not yet computed.
            if (imageSize == 0) {
                imageSize = ExposureUtil.computeImageSize(itemWidth);
            }
            ProductViewHolder.bindHolder(holder, context, productList, position, listType, itemWidth, imageSize);
        }
    }

    public void setData(List<ShoppingProductItem> productList, int listType) {
        this.productList = productList;
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        return productList != null ? productList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so productList is non-null here.
        ShoppingProductItem product = productList.get(position);
        if (product == null) {
            return 0;
        }

        String productDiscount = Optional.ofNullable(product.getExtendInfoBean())
                .map(ShoppingProductExtendInfo::getTags)
                .map(tags -> tags.getDiscount())
                .map(discount -> discount.isEmpty() ? "" : discount.get(0))
                .orElse("");
        String providerIconUrl = Optional.ofNullable(product.getProviderIcon())
                .map(ShoppingProviderIcon::getSmall)
                .map(ShoppingProductIcon::getUrl)
                .orElse("");
        String productName = TextUtils.isEmpty(product.getName()) ? "" : product.getName();

        int type = 0b0;
        if (!TextUtils.isEmpty(product.getProvider()) && !TextUtils.isEmpty(providerIconUrl)) {
            String provider = product.getProvider();
            int providerLength = (int) (provider.length() * mProviderCharSize + mProviderMarginEnd);
            // Estimates the name's width as character count times char width and compares it with
            // the card width minus the provider badge and icon. Example: card 516, provider 4 × 10
            // + 8 = 48, icon 40 leaves 428; a 20-character name at 20px is 400, so it fits and bit
            // 1 is set. A discount adds bit 2, giving 3.
            if (!(productName.length() * mNameCharWidth > itemWidth - providerLength - mIconSize)) {
                type |= VIEW_TYPE_3RD_LINE;
            }
        } else {
            // Without a badge only the icon size is subtracted. Before the first bind itemWidth is
            // 0, so the room is negative and the bit is never set.
            if (!(productName.length() * mNameCharWidth > itemWidth - mIconSize)) {
                type |= VIEW_TYPE_3RD_LINE;
            }
        }

        if (!TextUtils.isEmpty(productDiscount)) {
            type |= VIEW_TYPE_DISCOUNT;
        }
        return type;
    }

    @Override
    public ShoppingProductAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten with the parent's context each time a holder is created. viewType is not
        // used here; the type bits only keep recycling pools apart.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_shopping_grid_item_layout, parent, false);

        return new ProductViewHolder(view, mIsArabicLanguage);
    }
}
