package unnamed;

import com.huawei.appgallery.agd.internal.framework.storekit.bean.ResponseBean;

/**
 * Stand-in for the app-download SDK's store-kit request client: there is no store server here, so
 * nothing is sent and every request is answered with an empty ResponseBean (no app info).
 */
public final class StoreRequester {
    private StoreRequester() {
    }

    public static ResponseBean request(AppInfoRequest request) {
        return new ResponseBean();
    }
}
