package unnamed;

import com.huawei.appgallery.agd.internal.framework.storekit.bean.ResponseBean;

/** Stand-in for the app-download SDK's store answer carrying the app market client's app info. */
public class AppInfoResponse extends ResponseBean {
    public AppInfo appInfo;
}
