/*
 * Holds the page, module and action descriptors plus an optional content list for one analytics
 * event, and flattens them into an ordered string map. Callers fill the fields through the setters
 * and then call toParamsMap.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AnalyticsParams {
    public PageType pageInfo;

    public SearchCardType moduleInfo;

    public ActionKind actionInfo;

    public List<Map<String, String>> contentList;

    public void setPageInfo(PageType page) {
        pageInfo = page;
    }

    public void setModuleInfo(SearchCardType module) {
        moduleInfo = module;
    }

    public void setActionInfo(ActionKind action) {
        actionInfo = action;
    }

    public void setContentList(List<Map<String, String>> contentList) {
        this.contentList = contentList;
    }

    /**
     * Keys keep insertion order. page_name, module_type and action_type are always present, with
     * an empty string when the field is null. content_list is added as JSON only when the list is
     * non-empty.
     */
    public final LinkedHashMap<String, String> toParamsMap() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("page_name", pageInfo == null ? "" : pageInfo.getName());
        params.put("module_type", moduleInfo == null ? "" : moduleInfo.getName());
        params.put("action_type", actionInfo == null ? "" : actionInfo.getName());
        if (!CollectionUtils2.isEmpty2(contentList)) {
            params.put("content_list", JsonUtil.toJson(contentList));
        }

        return params;
    }
}
