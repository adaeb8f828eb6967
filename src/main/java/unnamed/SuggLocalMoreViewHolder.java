package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.ui.main.home.sugg.view.SuggLocalMoreItemView;

/**
 * 本地更多条目 ViewHolder
 *
 */
public class SuggLocalMoreViewHolder extends SuggViewHolder {
    /**
     * 构造方法
     *
     * @param context 上下文参数
     * @param view view参数
     */
    public SuggLocalMoreViewHolder(Context context, View view) {
        super(context, view);
    }

    /**
     * 绑定item
     *
     * @param item 卡片参数
     * @param pos 位置参数
     * @param listener 卡片监听器
     */
    @Override
    public void bindItem(SuggCard item, final int pos, ItemClickListener2 listener) {
        // Binding happens only when the holder wraps a SuggLocalMoreItemView. Any other view is
        // left unbound, and pos is not passed on.
        if (itemView instanceof SuggLocalMoreItemView) {
            ((SuggLocalMoreItemView) itemView).bindData(item, horizontalPadding, listener);
        }
    }
}
