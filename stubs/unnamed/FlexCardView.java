package unnamed;

/** Stand-in for the app-market SDK's rendered card view; nothing is rendered here. */
public class FlexCardView {
    public void onDestroy() {
    }
}
