/*
 * Keeps one app-linking launch flag through SharedPrefUtil, under a fixed store name and key with
 * DefaultCrypto. markLaunched writes the string "yes", and isLaunched compares the stored value
 * with the "default" fallback that the read returns when nothing was written.
 */
package unnamed;

import com.huawei.agconnect.datastore.annotation.DefaultCrypto;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

public class AppLinkingState {
    // True while the stored flag still holds its default value, i.e. before markLaunched() was called.
    public boolean isLaunched() {
        return ((String)
                        SharedPrefUtil.getInstance()
                                .get("com.huawei.agconnect.applinking",
                                        "isLaunched",
                                        String.class,
                                        "default",
                                        DefaultCrypto.class))
                .equals("default");
    }

    /**
     * Any stored value other than "default" makes isLaunched return false, so once this has run,
     * isLaunched returns false for the same store and key.
     */
    public void markLaunched() {
        SharedPrefUtil.getInstance()
                .put(
                        "com.huawei.agconnect.applinking",
                        "isLaunched",
                        String.class,
                        "yes",
                        DefaultCrypto.class);
    }
}
