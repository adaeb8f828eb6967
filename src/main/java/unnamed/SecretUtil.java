/*
 * Static helpers for a search app's crypto needs: a lazily built root key, used to decrypt work
 * keys, HMAC-SHA256 in raw, Base64, hex and prefixed forms, SHA-256 hex digests, Base64 helpers
 * and random bytes. encryptToBase64 chains them: it decrypts a work key with the root key, runs
 * hmacSha256 with it, then Base64-encodes the result. Most methods log failures and return null or
 * an empty string instead of throwing.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.search.application.HwSearchApp;
import com.huawei.secure.android.common.encrypt.hash.HMACSHA256;
import com.huawei.secure.android.common.encrypt.utils.RootKeyUtil;
import com.huawei.secure.android.common.encrypt.utils.WorkKeyCryptUtil;
import com.huawei.secure.android.common.util.SafeBase64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class SecretUtil {
    private static final String TAG = "SecretUtil";
    public static final Object LOCK = new Object();
    /**
     * Built on first use by getRootKeyUtil; volatile so the double-checked read outside the lock
     * sees a fully published instance.
     */
    public static volatile RootKeyUtil rootKey;

    public static RootKeyUtil getRootKeyUtil() {
        if (rootKey != null) {
            return rootKey;
        }
        // Rechecked under the lock so concurrent first callers create only one instance. It is
        // built from two fixed components and two string resources read through the application
        // instance.
        synchronized (LOCK) {
            if (rootKey == null) {
                rootKey = RootKeyUtil.newInstance("ROOT_KEY_COMPONENT_1_PLACEHOLDER", HwSearchApp.getInstance().getString(R.string.salt_xor), "ROOT_KEY_COMPONENT_2_PLACEHOLDER", HwSearchApp.getInstance().getString(R.string.security_work_root_b));
            }
        }
        return rootKey;
    }

    /**
     * Returns the raw 32-byte MAC of the UTF-8 content, or null when the algorithm, the key or the
     * Mac state is rejected.
     */
    public static byte[] hmacSha256(byte[] key, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            HiSearchLog.logErrorMessage(TAG, "encrypt NoSuchAlgorithmException");
            return null;
        } catch (InvalidKeyException e2) {
            HiSearchLog.logErrorMessage(TAG, "encrypt InvalidKeyException");
            return null;
        } catch (IllegalStateException e3) {
            HiSearchLog.logErrorMessage(TAG, "encrypt IllegalStateException");
            return null;
        }
    }

    public static String decryptWorkKey(String cipherKey) {
        return WorkKeyCryptUtil.decryptWorkKey(cipherKey, getRootKeyUtil());
    }

    public static String encryptToBase64(String str, String workKeyHex) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // The MAC key is the UTF-8 bytes of the decrypted work-key string, not bytes parsed from
        // its hex form.
        byte[] bytes = decryptWorkKey(workKeyHex).getBytes(StandardCharsets.UTF_8);
        byte[] macBytes = hmacSha256(bytes, str);
        try {
            // Flag 2 is Base64.NO_WRAP, so the result is a single line without a trailing newline.
            // Any encoding failure is logged and returned as an empty string.
            return Base64.encodeToString(macBytes, 2);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "encode to string is fail");
            return "";
        }
    }

    public static String encodeSafeBase64(String data) {
        return SafeBase64.encodeToString(data.getBytes(StandardCharsets.UTF_8), 2);
    }

    /**
     * Null or empty input comes back unchanged rather than as an empty string.
     */
    public static String decodeSafeBase64(String exp) {
        if (TextUtils.isEmpty(exp)) {
            return exp;
        }
        // The decoded bytes are turned into text with the platform's default charset.
        return new String(SafeBase64.decode(exp.getBytes(StandardCharsets.UTF_8), 2));
    }

    /**
     * Tries the strong SecureRandom first and falls back to SHA1PRNG when none is available. If
     * the fallback also fails, the error is logged and the array of the requested length is still
     * returned.
     */
    public static byte[] randomBytes(int length) {
        byte[] b = new byte[length];
        SecureRandom rand = null;
        try {
            rand = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            HiSearchLog.logErrorMessage(TAG, "SecureRandom.getInstanceStrong() NoSuchAlgorithmException");
        }
        String errMessage = "";
        try {
            if (rand == null) {
                rand = SecureRandom.getInstance("SHA1PRNG");
            }
            rand.nextBytes(b);
            return b;
        } catch (NoSuchAlgorithmException e2) {
            errMessage = "SecureRandom.getInstance() NoSuchAlgorithmException";
            HiSearchLog.logErrorMessage(TAG, errMessage);
            return b;
        } catch (Exception e3) {
            errMessage = "SecureRandom.getInstance() exception: " + e3.getMessage();
            HiSearchLog.logErrorMessage(TAG, errMessage);
            return b;
        }
    }

    public static String hmacSha256Signature(String data, String secretKey) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // Upper-cased with Locale.ENGLISH so the result does not change with the device locale.
        // Empty data returns an empty string without signing.
        return "security:" + HMACSHA256.hmacSHA256Encrypt(data, secretKey).toUpperCase(Locale.ENGLISH);
    }

    public static String encodeByHmacSha256(String source, String key) {
        String errorMessage;
        // An empty source or key, a key failing CryptoUtil.isValidKeyLength, or a missing
        // algorithm each log a message and return an empty string.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(key)) {
            errorMessage = "enCodeByHmacSha256 source or key is null";
        } else {
            byte[] byteSource = source.getBytes(CryptoUtil.CHARSET);
            if (CryptoUtil.isValidKeyLength(key)) {
                String errorMessage2 = "enCodeByHmacSha256 InvalidKeyException";
                try {
                    // The key string's own bytes in CryptoUtil.CHARSET form the HMAC key; the
                    // hex-encoded MAC is returned.
                    SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(CryptoUtil.CHARSET), "HmacSHA256");
                    Mac sha256 = Mac.getInstance("HmacSHA256");
                    sha256.init(signingKey);
                    return CryptoUtil.encodeHex(sha256.doFinal(byteSource));
                } catch (NoSuchAlgorithmException e) {
                    errorMessage = "enCodeByHmacSha256 NoSuchAlgorithmException";
                } catch (InvalidKeyException e2) {
                    // This branch logs and returns directly; the other failures fall through to
                    // the shared log call below.
                    HiSearchLog.logErrorMessage(TAG, errorMessage2);
                    return "";
                }
            } else {
                errorMessage = "enCodeByHmacSha256 key length must be more than 256bit";
            }
        }
        HiSearchLog.logErrorMessage(TAG, errorMessage);
        return "";
    }

    public static String sha256Hex(String str) {
        String errMessage = "";
        if (TextUtils.isEmpty(str)) {
            return errMessage;
        }
        try {
            // Null or empty input is answered with an empty string before any digest work. Every
            // exception is logged and also yields an empty string, so callers cannot tell failure
            // from empty input.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(str.getBytes("UTF-8"));
            // The 32-byte digest is passed to HexCodec2 with false as its second argument.
            return HexCodec2.encodeHexString(digest.digest(), false);
        } catch (UnsupportedEncodingException e) {
            errMessage = "getSha256 UnsupportedEncodingException";
            HiSearchLog.logErrorMessage(TAG, errMessage);
            return "";
        } catch (NoSuchAlgorithmException e2) {
            errMessage = "getSha256 NoSuchAlgorithmException";
            HiSearchLog.logErrorMessage(TAG, errMessage);
            return "";
        } catch (Exception e3) {
            errMessage = "getSha256 Exception: ";
            HiSearchLog.logErrorMessage(TAG, errMessage);
            return "";
        }
    }
}
