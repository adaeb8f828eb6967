/*
 * Combines ResultProvider and LifecycleCallback into one type that adds no members.
 */
package unnamed;

public interface ResultPageContract extends ResultProvider, LifecycleCallback {

}
