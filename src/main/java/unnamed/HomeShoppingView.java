package unnamed;

import com.huawei.search.model.server.ShoppingProductItem;

import java.util.List;

/**
 * HomeShoppingView
 */
public interface HomeShoppingView extends BaseView {
    /**
     * 为特定page展示或设置数据
     *
     * @param productList 商品数据
     */
    void showProducts(List<ShoppingProductItem> productList);

    /**
     * Set Loading State
     *
     * @param isLoadingOver State
     */
    void setLoadingState(boolean isLoadingOver);

    /**
     * 为特定page展示或设置数据
     *
     * @param productList 商品数据
     */
    void appendProducts(List<ShoppingProductItem> productList);
}
