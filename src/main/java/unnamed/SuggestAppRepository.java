package unnamed;

import android.text.TextUtils;

import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.search.model.server.SuggestedRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation apps for the suggestion slots.
 */
public class SuggestAppRepository {
    /** The operation apps of the rule's set: those whose operation id is the set id. */
    public static List<SuggestApp> getOpSuggestAppList(String setId, SuggestedRule rule) {
        List<SuggestApp> apps = new ArrayList<>();
        for (SuggestApp app : SuggestAppDao.queryOpApps()) {
            if (TextUtils.equals(app.getTag(), setId)) {
                apps.add(app);
            }
        }
        return apps;
    }
}
