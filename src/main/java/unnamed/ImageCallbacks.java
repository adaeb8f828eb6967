/*
 * Declares the display states an image target can be switched between while its image loads, fails
 * or is absent.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageCallbacks {
    void hide();

    void loadInto(ImageView imageView, int i);

    void showDefault();

    void showEmpty();

    void showError(int i);

    void showImageRes(int i);

    void showLoading();
}
