/*
 * A Typed value that also exposes the class it targets.
 */
package unnamed;

public interface TypedClassHolder extends Typed {
    Class<?> getTargetClass();
}
