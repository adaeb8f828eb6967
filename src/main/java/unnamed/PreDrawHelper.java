/*
 * Runs a callback once, just before a view's next draw, and reports setup problems through a
 * second callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.function.Consumer;

/**
 * 工具类，在view下一次绘制前执行回调
 *
 */
public class PreDrawHelper {

    public static void awaitPreDraw(View view, Consumer<String> consumer, Consumer<String> errorConsume) {
        final ViewTreeObserver treeObserver = view.getViewTreeObserver();
        // A dead observer would make addOnPreDrawListener throw, so the error is reported up
        // front.
        if (!treeObserver.isAlive()) {
            errorConsume.accept("treeObserver is not alive");
            return;
        }

        try {
            treeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The view's current observer is fetched again because the one captured
                    // earlier may no longer be alive by the time the draw happens.
                    ViewTreeObserver observer = view.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(this);
                    }
                    consumer.accept("");
                    // Returning false cancels this drawing pass, so the frame is drawn on a later
                    // pass after the consumer has run.
                    return false;
                }
            });
        } catch (IllegalStateException e) {
            errorConsume.accept(e.getMessage());
        }
    }
}
