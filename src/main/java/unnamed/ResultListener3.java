/*
 * A Presenter bound to ResultView that adds no methods of its own.
 */
package unnamed;

import com.huawei.search.view.main.ResultView;

public interface ResultListener3 extends Presenter<ResultView> {
}
