/*
 * Creates size pairs through the static of factory, which calls the two-int constructor.
 */
package unnamed;

public final class SizePair {

    public static SizePair of(int width, int height) {
        return new SizePair(width, height);
    }

    public SizePair(int width, int height) {}
}
