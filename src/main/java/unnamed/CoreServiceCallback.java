package unnamed;

import com.huawei.appmarket.framework.coreservice.CoreServiceRequest;
import com.huawei.appmarket.framework.coreservice.CoreServiceResponse;

/**
 * Receives the result of a core service call along with the request that produced it.
 */
public interface CoreServiceCallback {
    /**
     * 回调接口
     *
     * @param request 请求相关信息
     * @param result 结果
     */
    void onCoreServiceResult(CoreServiceRequest request, CoreServiceResponse.Result result) ;
}
