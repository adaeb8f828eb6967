package unnamed;

import android.content.Context;

import com.huawei.search.shortvideo.WlanListener;

/**
 * A WlanListener that keeps its callback, so it can be registered and unregistered repeatedly.
 */
public class WlanHelper extends WlanListener {
    private final WifiStateCallback stateCallback;

    public WlanHelper(Context context, WifiStateCallback stateCallback) {
        super(context);
        this.stateCallback = stateCallback;
    }

    public void register() {
        register(stateCallback);
    }
}
