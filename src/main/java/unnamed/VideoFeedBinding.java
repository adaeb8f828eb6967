package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.video.view.ErrorView;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

/**
 * Holds the video feed layout's views; each is final and set once in the constructor.
 */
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

    /**
     * Parameter order differs from field order: the progress bar and seek bar come first and the
     * replay image next to last, so check positions when passing views.
     */
    public VideoFeedBinding(Object obj, View view, int i, HwProgressBar hwProgressBar, SeekBar seekBar, ErrorView errorView, ImageView imageView, ImageView imageView2, ImageView imageView3, ConstraintLayout constraintLayout, ImageView imageView4, VideoView videoView) {
        super(obj, view, i);
        this.progressBar = hwProgressBar;
        this.seekBar = seekBar;
        this.errorView = errorView;
        this.backImage = imageView;
        this.closeImage = imageView2;
        this.shareImage = imageView3;
        this.rootLayout = constraintLayout;
        this.replayImage = imageView4;
        this.videoView = videoView;
    }
}
