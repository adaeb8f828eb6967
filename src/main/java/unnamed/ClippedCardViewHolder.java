/*
 * View holder that binds the card content view and clips the inner layout's children to a
 * RoundOutlineProvider outline sized from the maximum search layout gap dimension.
 */
package unnamed;

import android.view.View;

import com.huawei.search.utils.UiUtil;

/**
 * 卡片ViewHolder
 *
 */
public class ClippedCardViewHolder extends NewsActionHolder {

    /**
     * 构造函数
     *
     * @param itemView ItemView
     */
    public ClippedCardViewHolder(View itemView) {
        super(itemView);
        // Binding runs in the constructor, so contentView is set as soon as the holder exists.
        onBindViews();
    }

    public final void onBindViews() {
        contentView = itemView.findViewById(R.id.card_hot_app_layout);
        View hamawariLayout = itemView.findViewById(R.id.hamawari_layout);
        // 裁剪子view到卡片范围之内，实现卡片圆角效果
        hamawariLayout.setClipToOutline(true);
        hamawariLayout.setOutlineProvider(new RoundOutlineProvider(
                UiUtil.getDimensionPixelSizeSafe(R.dimen.search_layout_gap_max
                )));
    }
}
