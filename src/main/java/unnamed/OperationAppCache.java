package unnamed;

import com.huawei.search.model.server.OperationAppRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All operation apps of the last hot-data answer, shortcuts included, kept in memory.
 */
public class OperationAppCache {
    private static volatile List<OperationAppRes> operationApps = Collections.emptyList();

    public static void setOperationApps(List<OperationAppRes> apps) {
        operationApps = apps == null ? Collections.emptyList() : new ArrayList<>(apps);
    }

    public static List<OperationAppRes> getOperationAppResList() {
        return operationApps;
    }
}
