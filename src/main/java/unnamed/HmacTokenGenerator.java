package unnamed;

import android.text.TextUtils;

/**
 * The hmacToken header of the news-box requests: the body signed with the secret the server's
 * system parameters hold under the given key name; "" while no such secret was received.
 */
public class HmacTokenGenerator {
    public static String generate(String body, String keyName) {
        String secret = DeviceFeatures.value(keyName);
        return TextUtils.isEmpty(secret) ? "" : SecretUtil.hmacSha256Signature(body, secret);
    }
}
