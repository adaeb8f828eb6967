package unnamed;

import android.widget.FrameLayout;

/**
 * Host contract for a card: its title, refresh, visibility, container and position.
 */
public interface CardViewHost2 {
    /**
     * 获取卡片标题
     *
     * @return 标题
     */
    String getCardTitle();

    /**
     * 刷新
     */
    void onRefresh();

    /**
     * 是否正在显示
     *
     * @return 是否显示
     */
    boolean isShowing();

    /**
     * 获取容器
     *
     * @return 容器
     */
    FrameLayout getContainer();

    /**
     * 获取当前卡片下标
     *
     * @return 下标
     */
    int getCardPosition();
}
