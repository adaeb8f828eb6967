package unnamed;

/** Stand-in for the app-market SDK's render callback of a shop-in-shop card layout. */
public interface RenderCallback {
    void onRenderResult(int result);

    void refreshCard();
}
