/*
 * Chainable signer that takes text or bytes and returns signature bytes.
 */
package unnamed;

public interface SignHandler {
    SignHandler from(String text) throws ProtoException;

    SignHandler from(byte[] bytes) throws ProtoException;

    byte[] sign() throws ProtoException;
}
