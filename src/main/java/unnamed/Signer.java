package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs one request with a key pair (first: key id, second: secret): an HMAC-SHA256 over the
 * method, the URL and the request time, sent as the Authorization and X-Date headers.
 */
public class Signer {
    private final String method;
    private final String url;

    public Signer(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /** Throws when the key pair is empty or the platform lacks HMAC-SHA256. */
    public Map<String, String> sign(StringPair authorizer) throws Exception {
        if (authorizer == null || authorizer.getSecond().isEmpty()) {
            throw new IllegalArgumentException("no credentials");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date());
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(authorizer.getSecond().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] signature = mac.doFinal((method + "\n" + url + "\n" + date).getBytes(StandardCharsets.UTF_8));
        Map<String, String> headers = new HashMap<>(4);
        headers.put("X-Date", date);
        headers.put("Authorization", "HMAC-SHA256 Access=" + authorizer.getFirst() + ", Signature="
                + Base64.encodeToString(signature, Base64.NO_WRAP));
        return headers;
    }
}
