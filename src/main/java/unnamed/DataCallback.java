package unnamed;

import android.os.Bundle;

/**
 * Callback that receives one double, a byte array and a Bundle together.
 */
public interface DataCallback {
    void onData(double value, byte[] bytes, Bundle bundle);
}
