/*
 * Enumerates authentication stages, from unchallenged to failure or success.
 */
package unnamed;

public enum AuthState {
    UNCHALLENGED,
    CHALLENGED,
    HANDSHAKE,
    FAILURE,
    SUCCESS,
}
