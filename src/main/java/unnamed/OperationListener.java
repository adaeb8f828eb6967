/*
 * A BaseView that receives an OperationInfo through one onOperation callback.
 */
package unnamed;

import com.huawei.search.model.server.load.OperationInfo;

public interface OperationListener extends BaseView {
    void onOperation(OperationInfo operationInfo);
}
