package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * 持有{@link Application}实例，可通过{@link #getApplication()}获取。
 */
public class ApplicationViewModel extends ResourceRegistry{
    /**
     * The application this object is attached to.
     */
    @SuppressLint("StaticFieldLeak")
    public Application application;

    @SuppressWarnings("WeakerAccess")
    public ApplicationViewModel(Application application) {
        this.application = application;
    }

    /**
     * Return the application.
     */
    @SuppressWarnings("TypeParameterUnusedInFormals")
    public <T extends Application> T getApplication() {
        //noinspection unchecked
        return (T) application;
    }
}
