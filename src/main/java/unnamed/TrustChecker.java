package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * TrustChecker is used to check whether a certificate is trusted.
 *
 */
public interface TrustChecker {
    /**
     * decide whether the certificates are trust
     *
     * @param chain certificate chain to be verified.
     * @return true if certificate is trusted. false if cetificate is not trusted
     */
    boolean isTrusted(X509Certificate[] chain, String username) throws CertificateException;
}
