package unnamed;

/**
 * A motion that settles over time (see SpringInterpolator): its value at a time, its offset, and
 * whether it has come to rest.
 */
public interface Interpolator {
    boolean isAtRest();

    float getOffset();

    float getInterpolation(float currentTime);
}
