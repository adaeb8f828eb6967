package unnamed;

import android.os.Handler;

import com.huawei.search.shortvideo.view.ShortVideoView;

/**
 * 短视频事件监听
 */
public interface ShortVideoListener {
    /**
     * The full-screen button was tapped.
     *
     * @param view 视频控制器
     */
    void onFullScreenClick(ShortVideoView view);

    /**
     * The back button of the full-screen controls was tapped.
     *
     * @param view 视频控制器
     */
    void onExitFullScreenClick(ShortVideoView view);

    void onControllerTouched();

    void onMoreClick();

    void onShareClick();

    /**
     * getHandler message Handler
     *
     * @return Handler
     */
    Handler getHandler();

}
