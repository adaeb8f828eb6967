package unnamed;

/** Stand-in for the app-market SDK's shop-in-shop card layout type (its card renderer is not rebuilt). */
public interface FlexLayout {
}
