/*
 * Data-binding class for the video feed layout that holds final references to its views: video
 * view, seek bar, progress bar, error view, root layout, and the back, close, share and replay
 * images. The constructor passes the binding component, root view and local field count to
 * ViewDataBinding, then stores each view. Its argument order differs from the field order, so
 * callers must follow the parameter list.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.video.view.ErrorView;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

public abstract class VideoFeedBinding extends ViewDataBinding {
    public final ImageView backImage;

    public final ErrorView errorView;

    public final ImageView closeImage;

    public final HwProgressBar progressBar;

    public final ConstraintLayout rootLayout;

    public final ImageView shareImage;

    public final ImageView replayImage;

    public final SeekBar seekBar;

    public final VideoView videoView;

    public VideoFeedBinding(Object bindingComponent, View root, int localFieldCount, HwProgressBar progressBar, SeekBar seekBar, ErrorView errorView, ImageView backImage, ImageView closeImage, ImageView shareImage, ConstraintLayout rootLayout, ImageView replayImage, VideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.seekBar = seekBar;
        this.errorView = errorView;
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.shareImage = shareImage;
        this.rootLayout = rootLayout;
        this.replayImage = replayImage;
        this.videoView = videoView;
    }
}
