package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.server.ShoppingProductItem;

import java.util.List;

/**
 * Horizontal product row of the discount card. Items use the product cell of the seckill card;
 * a click opens the item's own detail link.
 */
public class DiscountAdapter extends RecyclerView.Adapter<SeckillCardAdapter.ProductViewHolder> {
    public List<ShoppingProductItem> products;

    public void setData(List<ShoppingProductItem> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public SeckillCardAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeckillCardAdapter.ProductViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_seckill_card, parent, false));
    }

    @Override
    public void onBindViewHolder(SeckillCardAdapter.ProductViewHolder holder, int position) {
        holder.bindProduct(holder.itemView.getContext(), products, position,
                products.get(position).getDetailUrl());
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }
}
