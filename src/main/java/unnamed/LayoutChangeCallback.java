package unnamed;

/** Told when a card view's content height changes. */
public interface LayoutChangeCallback {
    void onHeightChanged(int height);
}
