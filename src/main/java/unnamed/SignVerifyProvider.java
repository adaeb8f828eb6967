/*
 * Supplies a signing handler and a signature verifier; either call may throw ProtoException.
 */
package unnamed;

public interface SignVerifyProvider {
    SignHandler getSignHandler() throws ProtoException;

    SignatureVerifier getVerifyHandler() throws ProtoException;
}
