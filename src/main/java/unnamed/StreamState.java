/*
 * Five stream states; the ordinals follow declaration order, from MISSING at 0 to LATEST at 4.
 */
package unnamed;

public enum StreamState {

    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST;

    StreamState() {
    }
}
