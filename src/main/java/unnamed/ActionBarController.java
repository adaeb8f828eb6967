package unnamed;

/**
 * Holds the listener of the news box action bar; the view model sets and clears it.
 */
public class ActionBarController {
    /** Marker for the fragment that owns the action bar. */
    public interface ActionBarListener {
    }

    public ActionBarListener listener;

    public void setListener(ActionBarListener listener) {
        this.listener = listener;
    }
}
