/*
 * Declares view callbacks, beyond those of BaseView, for a shopping home screen: initial load,
 * refresh with a first-page flag, operation exposure and clicks, and load completion with a
 * re-login flag and an error code.
 */
package unnamed;

import com.huawei.search.model.server.ShoppingHomeRsp;
import com.huawei.search.model.server.load.OperationInfo;

public interface ShoppingHomeCallback extends BaseView {
    void onHomeLoaded(ShoppingHomeRsp response);

    void onHomeRefreshed(ShoppingHomeRsp response, boolean isFirstPage);

    void onOperationExposed(OperationInfo info);

    void onOperationClick(OperationInfo info);

    void onLoadFinished(boolean reLogin, int errCode);
}
