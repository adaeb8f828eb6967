package unnamed;

/**
 * One (x, y) sample of a series.
 */
public class DataPoint {
    public final double x;
    public final double y;

    public DataPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
