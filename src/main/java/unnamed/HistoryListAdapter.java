package unnamed;

/**
 * Tag adapter of the home history. Besides item clicks, its listener hears the fold state each
 * time the tag layout has measured the items.
 */
public class HistoryListAdapter extends TagListAdapter {
    public void setListener(Listener listener) {
        setItemListener(listener);
        setLoadListener(listener == null ? null : (expanded, collapsedHeight, expandedHeight) ->
            listener.onExpandChanged(new ExpandState(expanded, collapsedHeight, expandedHeight)));
    }

    public interface Listener extends ItemListener {
        void onExpandChanged(ExpandState expandState);
    }
}
