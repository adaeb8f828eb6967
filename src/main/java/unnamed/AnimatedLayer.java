package unnamed;

import android.graphics.Canvas;

/**
 * One layer of the guide's animated background: draws its first frame, each running frame and the
 * last frame, and frees its bitmaps on release.
 */
public interface AnimatedLayer {
    void drawStart(Canvas canvas);

    void drawRunning(Canvas canvas);

    void drawEnd(Canvas canvas);

    void release();
}
