package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app-market SDK's registry of shop-in-shop layouts by slot id. The SDK's card
 * service is not here, so no slot is ever loaded and the map stays empty.
 */
public final class FlexLayoutManager {
    private static final FlexLayoutManager INSTANCE = new FlexLayoutManager();

    public final Map<String, FlexLayoutImpl> instanceMap = new HashMap<>();

    private FlexLayoutManager() {
    }

    public static FlexLayoutManager getInstance(Context context) {
        return INSTANCE;
    }

    public void reload(Context context, String slotId) {
    }

    public void release(String slotId) {
        instanceMap.remove(slotId);
    }
}
