package unnamed;

import android.content.Context;

import com.huawei.quickcard.quickcard.engine.QuickCardPlatform;

/**
 * Starts the quick card platform once the user agreed, before the first card is shown.
 */
public class DataInitializer {
    public static synchronized void init(Context context) {
        if (context != null && !QuickCardPlatform.isInitialized()) {
            QuickCardPlatform.initialize(context.getApplicationContext());
        }
    }

    public static void initialize(Context context) {
        init(context);
    }

    public static void initData(Context context) {
        init(context);
    }
}
