/*
 * Callback taking a string response; its handler may throw NewsException.
 */
package unnamed;

public interface StringCallback {
    public abstract void onResult(String response) throws NewsException;
}
