package unnamed;

/**
 * The course of one animated attribute (rotation, scale, translation) over the motion: its value
 * and its rate of change at a point of the motion.
 */
public abstract class AngleInterpolator {
    public abstract float sampleValue(float t);

    public abstract float sampleDerivative(float t);
}
