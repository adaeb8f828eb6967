package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * Picks one of two string storage back-ends at construction and routes get through it.
 * NewStorageStrategy is used only when the crypto setting decodes to a non-empty string on API
 * level 26 (O) or newer; otherwise LegacyStorageStrategy is used.
 */
public class ReaderStrategy {

    public final StringPairMapper storage;

    public ReaderStrategy(Context context, String packageName) {

        String cryptoMode = loadCryptoConfig(context, packageName);
        boolean usePlugin = !TextUtils.isEmpty(cryptoMode)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (usePlugin) {
            storage = new NewStorageStrategy(context, packageName);
        } else {
            storage = new LegacyStorageStrategy(context, packageName);
        }
    }

    /**
     * Base64-decodes a hashed resource string and reads the bytes as UTF-8. It returns null when
     * the resource is missing or decoding fails, which selects legacy storage.
     */
    public final String loadCryptoConfig(Context context, String packageName) {
        String name = ResourceUtils2.getHashedResourceString(context, packageName, "agc_plugin_", "crypto");
        if (name != null) {
            try {
                byte[] bytes = Base64Codec.decode(name);
                return new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Log.e("ReaderStrategy", "UnsupportedEncodingException" + e.getMessage());
            }
        }
        return null;
    }

    public String get(String key, String value) {

        return storage.combine(key, value);
    }

}
