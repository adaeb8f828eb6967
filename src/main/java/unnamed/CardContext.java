package unnamed;

import android.content.Context;

/**
 * Where the cards of a list are made: the list's context.
 */
public class CardContext {
    private final Context context;

    public CardContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
