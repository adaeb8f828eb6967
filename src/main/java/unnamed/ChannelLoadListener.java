package unnamed;

import com.huawei.search.model.server.load.ChannelInfo;

import java.util.List;

/**
 * The channel tab page as its presenter sees it.
 */
public interface ChannelLoadListener extends BaseView {
    /**
     * Shows one tab per channel and selects selectedKey. noTabPage puts the page in list mode and
     * tabVisible shows the tab strip.
     */
    void showTabs(List<ChannelInfo> channels, String selectedKey, boolean noTabPage, boolean tabVisible);
}
