package unnamed;

/**
 * Maps an upstream Observable3 to an ObservableSource2 of another element type.
 */
@FunctionalInterface
public interface UpstreamTransformer<Upstream, Downstream> {
    ObservableSource2<Downstream> apply(Observable3<Upstream> upstream);
}
