package unnamed;

import android.view.View;

/**
 * {@link View} 接收到 Insets 变化时的回调
 *
 */
public interface InsetsListener {

    /**
     * 当注册了监听的 {@link View} 接收到 Insets 变化的时候触发
     *
     * @param view          注册了监听的 View
     * @param windowInsetss Insets
     * @return 处理后的 Insets
     */
    ea onApplyInsets(View view, ea windowInsetss);
}
