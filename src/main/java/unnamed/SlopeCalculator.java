/*
 * Collects points and then, in fit, derives the least-squares slope from running sums of x, y, xy
 * and xx. getSlope returns the result of the last fit, so fit must be called again after points
 * are added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Least-squares slope of a line fitted through the added points; 0 with fewer than two distinct x.
 */
public class SlopeCalculator {
    private final List<DataPoint> points = new ArrayList<>();
    private double slope;

    public void addPoint(DataPoint point) {
        points.add(point);
    }

    public void fit() {
        int n = points.size();
        double sumX = 0;
        double sumY = 0;
        double sumXY = 0;
        double sumXX = 0;
        for (DataPoint p : points) {
            sumX += p.x;
            sumY += p.y;
            sumXY += p.x * p.y;
            sumXX += p.x * p.x;
        }
        // The denominator is zero when every x is equal, and the slope is then 0. Example: the
        // points (0,0), (1,2) and (2,4) give n=3, sumX=3, sumY=6, sumXY=10 and sumXX=5, so the
        // slope is (30-18)/(15-9)=2.
        double denominator = n * sumXX - sumX * sumX;
        slope = n < 2 || denominator == 0 ? 0 : (n * sumXY - sumX * sumY) / denominator;
    }

    public double getSlope() {
        return slope;
    }
}
