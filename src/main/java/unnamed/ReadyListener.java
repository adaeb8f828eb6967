/*
 * A single-method callback interface with no arguments or result, usable as a lambda target.
 */
package unnamed;

public interface ReadyListener {
    public void onReady();
}
