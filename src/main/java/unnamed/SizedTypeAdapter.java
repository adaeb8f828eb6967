/*
 * Passes the class and direction to TypeTag, then calls SizePair.of(0, direction).
 */
package unnamed;

public abstract class SizedTypeAdapter extends TypeTag {
    public SizedTypeAdapter(Class clazz, int direction) {
        super(clazz, direction);
        SizePair.of(0, direction);
    }
}
