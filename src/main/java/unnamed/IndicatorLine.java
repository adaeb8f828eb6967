package unnamed;

import android.graphics.PointF;

/**
 * One indicator segment, from its start point to its end point.
 */
public class IndicatorLine {
    private final PointF startPoint;
    private final PointF endPoint;

    public IndicatorLine(PointF startPoint, PointF endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public PointF getEndPoint() {
        return endPoint;
    }
}
