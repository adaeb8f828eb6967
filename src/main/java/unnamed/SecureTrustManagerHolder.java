/*
 * Holds one process-wide SecureX509TrustManager using the initialization-on-demand holder idiom.
 * getInstance(Context) stores the context in the static appContext and then touches
 * InstanceHolder. The first touch builds INSTANCE, whose constructor reads appContext, and the JVM
 * runs that initialization once and thread-safely. Later calls overwrite appContext but get the
 * instance built with the first context.
 */
package unnamed;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class SecureTrustManagerHolder {
    public static Context appContext;

    public SecureX509TrustManager trustManager;

    public static class InstanceHolder {
        public static final SecureTrustManagerHolder INSTANCE = new SecureTrustManagerHolder();

        public static SecureTrustManagerHolder getInstance() {
            return INSTANCE;
        }
    }

    public static SecureTrustManagerHolder getInstance(Context context) {
        // Must be set before InstanceHolder is first loaded; the constructor reads this field, and
        // a null here reaches SecureX509TrustManager.
        appContext = context;
        return InstanceHolder.getInstance();
    }

    public SecureTrustManagerHolder() {
        try {
            // If construction fails, the error is logged and trustManager stays null, so
            // getTrustManager returns null and callers must check for it.
            this.trustManager = new SecureX509TrustManager(appContext);
        } catch (IOException | NoSuchAlgorithmException | CertificateException
                | KeyStoreException e) {
            HiSearchLog.logErrorMessage(
                    "SecureX509TrustManagerInstance",
                    "SecureX509TrustManagerInstance is null error");
        }
    }

    public SecureX509TrustManager getTrustManager() {
        return trustManager;
    }
}
