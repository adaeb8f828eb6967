package unnamed;

/**
 * Base for type adapters built from a class and a direction value.
 */
public abstract class SizedTypeAdapter extends BaseTypeAdapter {
    public SizedTypeAdapter(Class clazz, int direction) {
        super(clazz);
        SizePair.of(0, direction);
    }
}
