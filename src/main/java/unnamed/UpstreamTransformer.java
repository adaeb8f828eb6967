package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Maps an upstream Observable to an ObservableSource of another element type.
 */
@FunctionalInterface
public interface UpstreamTransformer<Upstream, Downstream> extends ObservableTransformer<Upstream, Downstream> {
    @Override
    ObservableSource<Downstream> apply(Observable<Upstream> upstream);
}
