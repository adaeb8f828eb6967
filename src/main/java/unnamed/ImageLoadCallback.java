package unnamed;

import android.graphics.Bitmap;

/**
 * Callbacks of a bitmap load started through {@link ImageLoader.Builder}.
 */
public final class ImageLoadCallback {
    private ImageLoadCallback() {
    }

    public interface Listener {
        void onSuccess(Bitmap bitmap);

        void onError(String message);
    }
}
