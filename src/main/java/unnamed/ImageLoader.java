package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public interface ImageLoader {
    void loadInto(ImageView imageView, String url, RequestOptions requestOptions);

    void loadBitmap(String url, Callback callback);

    interface Callback {
        void onLoaded(Bitmap bitmap);

        /**
         * Failure reports a job id, not the URL.
         */
        void onError(String jobId);
    }
}
