package unnamed;

import android.app.Activity;

/**
 * A view that shows a rendered card: it runs the card's expressions, tells which binding it
 * shows, and names the activity it lives in.
 */
public interface CardHost {
    void evaluateExpression(String expression);

    int getShowingId();

    Activity getActivity();
}
