package unnamed;

import android.os.Handler;

import com.huawei.search.shortvideo.view.ShortVideoView;

/**
 * 短视频事件监听
 */
public interface ShortVideoListener {
    /**
     * 绑定视频控制器
     *
     * @param view 视频控制器
     */
    void bindVideoView(ShortVideoView view);

    /**
     * 解绑视频控制器
     *
     * @param view 视频控制器
     */
    void unbindVideoView(ShortVideoView view);

    void onStart2();

    void onStop2();

    void onDestroy2();

    /**
     * getHandler message Handler
     *
     * @return Handler
     */
    Handler getHandler();

}
