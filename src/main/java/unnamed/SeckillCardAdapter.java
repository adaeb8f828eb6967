/*
 * Shows up to two flash-sale products from a server Component in a RecyclerView, using a pad or
 * phone item layout. setComponent replaces the product list and the shared detail URL and
 * refreshes every row. onBindViewHolder hands each position to ProductViewHolder, which fills the
 * image, titles and prices and wires a click that reports the shared detail URL and the row's
 * position. The Context captured when holders are created is reused for binding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 双列限时秒杀商品列表
 *
 */
public class SeckillCardAdapter extends RecyclerView.Adapter<SeckillCardAdapter.ProductViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder. bindProduct returns without binding while it is
     * null.
     */
    public Context context;

    public List<ShoppingProductItem> productList;

    public ShoppingDetailUrl detailUrl;

    /**
     * 设置数据源 和刷新
     *
     * @param component 组件数据
     */
    public void setComponent(Component component) {
        if (component == null) {
            HiSearchLog.logErrorMessage("SeckillCardAdapter", "setDataSource component is null");
            return;
        }
        productList = component.getDatas();
        detailUrl = component.getDetailUrl();
        // A full refresh, because both the list and the detail URL used by every row may have
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (DeviceUtil.isPad()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_seckill_card_pad, parent, false);
            return new ProductViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_seckill_card, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        if (productList != null) {
            ProductViewHolder.bindProduct(holder, context, productList, position, detailUrl);
        }
    }

    @Override
    public int getItemCount() {
        // Capped at two rows: a list of five shows positions 0 and 1, and an empty or null list
        // shows none.
        return productList == null ? 0 : Math.min(productList.size(), 2);
    }

    @Override
    public int getItemViewType(int position) {
        // One constant type. The pad or phone layout is chosen in onCreateViewHolder from the
        // device, not from the view type.
        return 1;
    }

    /**
     * 单个商品条目
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;

        public final TextView title;

        public final TextView subtitle;

        public final TextView price;

        public final TextView unitText;

        public final TextView originalPrice;

        public ProductViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_product);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            unitText = itemView.findViewById(R.id.unit_text);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            price = itemView.findViewById(R.id.tv_price);
            // setFlags replaces the paint's whole flag set with strike-through alone, so
            // anti-aliasing is switched back on next.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPrice.getPaint().setAntiAlias(true);
        }

        public static void bindProduct(ProductViewHolder holder, Context context, List<ShoppingProductItem> products, int finalPosition, ShoppingDetailUrl detailUrl) {
            holder.bindProduct(context, products, finalPosition, detailUrl);
        }

        public final void bindProduct(Context context, List<ShoppingProductItem> products, final int finalPosition, final ShoppingDetailUrl detailUrl) {
            if (products == null || context == null) {
                return;
            }

            // Pads get ExposureUtil's horizontal padding; phone rows keep the layout's own
            // padding.
            if (DeviceUtil.isPad()) {
                int padding = ExposureUtil.getPadding();
                itemView.setPadding(padding, 0, padding, 0);
            }
            // getItemCount keeps finalPosition below both two and the list size, so this lookup
            // stays in range.
            final ShoppingProductItem item = products.get(finalPosition);
            //设置点击事件
            itemView.setOnClickListener(v -> {
                ExposureUtil.reportClick(detailUrl);
                // The reported position is offset by two, so row 0 reports 2 and row 1 reports 3.
                ReporterManager.getInstance().reportItemClick(5
                        , finalPosition + 2, 0
                        , item.getName());
            });

            //设置图片
            final RequestOptions requestOption = new RequestOptions()
                    .transform(new CenterCrop()
                            , new RoundedCorners(UiUtil.getDimensionPixelSize(R.dimen.shopping_product_image_radius)));
            // A null main image, large image or URL at any step yields an empty string instead of
            // an exception.
            String imageUrl = Optional.ofNullable(item.getMainImage())
                    .map(ShoppingMainImage::getLarge)
                    .map(ShoppingProductIcon::getUrl).orElse("");
            // A URL sized for the card image is built from the original. Both URLs go to the
            // loader, together with rounded center-crop options and a placeholder drawable.
            String desImageUrl = ExposureUtil.buildImageUrl(imageUrl, UiUtil.getDimensionPixelSize(R.dimen.common_card_item_image_size));
            HwSearchApp.getInstance().getEngineConfig().loadWithFallbackOptions(image, desImageUrl, imageUrl,
                    requestOption, R.drawable.shopping_loading_icon_no_radius);
            //设置标题文本
            title.setText(item.getName());
            //设置子标题
            String shortTitle = Optional.ofNullable(item.getExtendInfoBean())
                    .map(ShoppingProductExtendInfo::getShortTitle).orElse("");
            subtitle.setText(shortTitle);

            // In Arabic the unit follows the number in the original price. The current price and
            // the unit get separate absolute text sizes through spans.
            if (LanguageUtil.isArabic()) {
                originalPrice.setText(ExposureUtil.formatPrice(item.getMaxPrice()) + item.getPriceUnit());
                String price = ExposureUtil.formatPrice(item.getMinPrice());
                SpannableString spannableString = new SpannableString(price);
                spannableString.setSpan(new AbsoluteSizeSpan(UiUtil.getDimensionPixelSize(R.dimen.shopping_body_s)),
                        0, price.length(), 0);
                this.price.setText(spannableString);
                if (!TextUtils.isEmpty(item.getPriceUnit())) {
                    SpannableString recommendAirPrice = new SpannableString(item.getPriceUnit());
                    recommendAirPrice.setSpan(new AbsoluteSizeSpan(UiUtil.getDimensionPixelSize(R.dimen.shopping_body_xxs)),
                            0, item.getPriceUnit().length(), 0);
                    unitText.setText(recommendAirPrice);
                } else {
                    // Cleared explicitly so a recycled holder does not keep an earlier product's
                    // unit.
                    unitText.setText("");
                }
            } else {
                // Other locales put the unit before the formatted maximum in the original price
                // and set plain text without size spans.
                originalPrice.setText(item.getPriceUnit() + ExposureUtil.formatPrice(item.getMaxPrice()));
                price.setText(item.getPriceUnit());
                unitText.setText(ExposureUtil.formatPrice(item.getMinPrice()));
            }
        }
    }
}
