/*
 * Abstract accessor reading and writing one float on a T; name is unused.
 */
package unnamed;

public abstract class FloatProperty<T> {
    public FloatProperty(String name) {
    }

    public abstract float getValue(T object);

    public abstract void setValue(T object, float value);
}
