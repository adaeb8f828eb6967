/*
 * Receives the list of API change log entries through one callback method.
 */
package unnamed;

import com.huawei.search.forcerefresh.model.ApiChangeLog;

import java.util.List;

/**
 * 获取接口变更日志回调
 */
public interface ApiChangeLogCallback {
    void onChangeLogs(List<ApiChangeLog> changeLog);
}
