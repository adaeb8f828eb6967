/*
 * Joins ResultProvider and LifecycleCallback into one type and adds no members of its own.
 */
package unnamed;

public interface CompositeListener extends ResultProvider, LifecycleCallback {
}
