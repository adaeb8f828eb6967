package unnamed;

import com.huawei.search.model.server.CommonConfigRsp;

/**
 * The last common config the server sent; its presence means the service answered.
 */
public class ReportModule {
    private volatile CommonConfigRsp report;

    public void saveReportConfig(CommonConfigRsp rsp) {
        report = rsp;
    }

    /** Null until a config arrived. */
    public Object getReport() {
        return report;
    }

    public void reset() {
        report = null;
    }
}
