/*
 * Holds the page source and page id of one click report, and offers static builders for click
 * data. Two builders turn a doc-word click or a channel click into string maps keyed "text", "pos"
 * and either "sub"/"ext" or "channelname"/"transid". A third builder makes a params object preset
 * to the widget or home page and the recommend module.
 */
package unnamed;

import android.util.ArrayMap;

import com.huawei.search.model.server.docword.DocWord;

import java.util.Map;

// 单次点击事件上报参数
public class ClickReportParams extends AnalyticsParams {
    public String pageSource;
    public String pageId;

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    // 固定点击事件参数
    public static Map<String, String> buildDocWordParams(int position, int realSubPos, DocWord word) {
        Map<String, String> params = new ArrayMap<>();
        params.put("text", word.getQuery());
        params.put("pos", String.valueOf(position));
        params.put("sub", String.valueOf(realSubPos));
        // A null extension is stored as an empty string, but word.getQuery() is stored as
        // returned, so "text" may hold null.
        params.put("ext", word.getExt() == null ? "" : word.getExt());
        return params;
    }

    public static Map<String, String> buildChannelParams(int realPos, String channelName, String query, String clickId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("text", query);
        params.put("pos", String.valueOf(realPos));
        params.put("channelname", channelName);
        params.put("transid", clickId);
        return params;
    }

    public static ClickReportParams createParams(boolean isWidget) {
        ClickReportParams clickParams = new ClickReportParams();
        clickParams.setPageInfo(isWidget ? PageType.PAGE_WIDGET : PageType.PAGE_HOME);
        clickParams.setModuleInfo(SearchCardType.RECOMMEND);
        return clickParams;
    }
}
