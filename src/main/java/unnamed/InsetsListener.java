package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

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
    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsetss);
}
