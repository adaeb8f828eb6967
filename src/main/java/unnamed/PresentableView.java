package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.SugInfo;

import java.util.List;

/**
 * A presenter whose page shows suggestions and can match a typed query against them.
 */
public interface PresentableView<T> {
    /** The suggestion whose name equals the query (ignoring surrounding spaces), or null. */
    default SugInfo findMatchedSugInfo(List<SugInfo> sugInfos, String query) {
        if (sugInfos == null) {
            return null;
        }
        return sugInfos.stream().filter(sug -> sug != null && TextUtils.equals(sug.getName(), query.trim()))
            .findFirst().orElse(null);
    }
}
