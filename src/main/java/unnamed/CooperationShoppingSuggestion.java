/*
 * Wraps a partner shopping bean as an app suggestion; the constructor stores the bean and the
 * getter returns that same reference.
 */
package unnamed;

import com.huawei.search.model.server.CooperationCloudBaseBean;

/**
 * A partner shopping card.
 */
public class CooperationShoppingSuggestion extends AppSuggestion {
    public CooperationCloudBaseBean cloudBaseBean;

    public CooperationShoppingSuggestion(CooperationCloudBaseBean cloudBaseBean) {
        this.cloudBaseBean = cloudBaseBean;
    }

    public CooperationCloudBaseBean getCloudBaseBean() {
        return cloudBaseBean;
    }
}
