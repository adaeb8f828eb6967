/*
 * Prepares the channel tabs for one dock button and reports channel clicks and exposure.
 * loadTabData looks up the dock button and keeps only channels with a key, sorted by their numeric
 * order. It keeps only one channel when Utilities.isOverseas is true, picks the selected channel
 * and passes the list to the view. It also stores mDockButtons, which selectTab needs afterwards.
 * applyChannelDisplayType turns the dock's display type into the no-tab-page flag and saves that
 * type. Report calls send localized channel names with their positions to ReporterManager.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.load.ChannelInfo;
import com.huawei.search.model.server.load.DockButtons;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabChannelPresenter extends BasePresenter<ChannelLoadListener> implements TabChannelContract {
    public DockButtons mDockButtons;
    /**
     * Obtained once at construction from ServiceRegistry and used both for the dock button lookup
     * and for the default channel key.
     */
    public final LoadConfigProvider dockButtonsManager = ServiceRegistry.getLauncherState();

    /**
     * Sorts channels by their channel order parsed as an integer; channels whose order is missing,
     * empty or not a number go after all others. Example: orders "2", "x", "1" sort as "1", "2",
     * "x".
     */
    public static class ChannelOrderComparator implements Comparator<ChannelInfo>, Serializable {
        public static final long serialVersionUID = -913419939166997065L;

        public ChannelOrderComparator() {
        }

        @Override
        public int compare(ChannelInfo channelInfoFirst, ChannelInfo channelInfoSecond) {
            Integer order1 = parseOrder(channelInfoFirst);
            Integer order2 = parseOrder(channelInfoSecond);
            // Both arguments are checked, so two bad arguments compare as equal.
            if (order1 == null || order2 == null) {
                // When only the first is bad, Boolean.compare(true, false) is 1, which moves it
                // after the second; the reverse case gives -1.
                return Boolean.compare(order1 == null, order2 == null);
            }
            return order1 - order2;
        }

        private static Integer parseOrder(ChannelInfo channelInfo) {
            if (channelInfo == null || TextUtils.isEmpty(channelInfo.getChannelOrder())) {
                return null;
            }
            try {
                return Integer.parseInt(channelInfo.getChannelOrder());
            } catch (NumberFormatException e) {
                Logger2.logInfo("TabChannelPresenter", "ChannelOrder compare exception");
                return null;
            }
        }
    }

    /**
     * A JSONException is logged and the object built so far is returned, so the caller always gets
     * an object.
     */
    public final JSONObject buildReportObject(String channel, String position) {
        JSONObject tmpObj = new JSONObject();
        try {
            tmpObj.put("channel", channel);
            tmpObj.put("position", position);
        } catch (JSONException e) {
            Logger2.logInfo("TabChannelPresenter", "buildReportObject json exception");
        }
        return tmpObj;
    }

    public void reportChannelClick(ChannelInfo channelInfo, int position) {
        String channelName = NameConfigUtils.getTextForLocale(channelInfo.getChannelName(), false);
        // The click is reported only when the localized name is non-empty; the position is passed
        // through as given.
        if (TextUtils.isEmpty(channelName)) {
            Logger2.logErrorMessage("TabChannelPresenter", "reportChannelClick error, channel is null");
        } else {
            ReporterManager.getInstance().reportChannelClick(channelName, position);
        }
    }

    public void reportChannelExposure(List<ChannelInfo> channelInfos) {
        if (CollectionUtils2.isEmpty2(channelInfos)) {
            Logger2.logErrorMessage("TabChannelPresenter", "reportChannelExposure ChannelInfo is null");
            return;
        }

        JSONArray channelsArray = new JSONArray();

        // Positions are the list indexes as strings starting at "0". A channel whose localized
        // name is null gets an object with only its position, because put with null drops the key.
        for (int i = 0; i < channelInfos.size(); i++) {
            String channelName = NameConfigUtils.getTextForLocale(channelInfos.get(i).getChannelName(), false);
            channelsArray.put(buildReportObject(channelName, String.valueOf(i)));
        }
        ReporterManager.getInstance().reportChannelExposure(channelsArray.toString());
    }

    public void selectTab(String channelKey) {
        if (mDockButtons == null) {
            Logger2.logErrorMessage("TabChannelPresenter", "selectTab error, mDockButtons is null");
            return;
        }
        // Needs loadTabData to have found a dock button first; the channel key is stored under
        // that dock's key.
        ConfigRepository.saveSelectedChannel(mDockButtons.getDockerButtonKey(), channelKey);
    }

    public boolean applyChannelDisplayType(String dockButtonKey, String displayType) {
        boolean isChannelList = false;
        // Empty inputs return false before anything is saved.
        if (TextUtils.isEmpty(dockButtonKey) || TextUtils.isEmpty(displayType)) {
            return false;
        }
        int hashType = -1;
        switch (displayType) {
            case "0":
                hashType = 0;
                break;
            case "1":
                hashType = 1;
                break;
            case "2":
                hashType = 2;
                break;
            case "3":
                hashType = 3;
                break;
            default:
                break;
        }

        // "0" keeps the stored list mode, "1" forces true, "2" inverts the stored mode, and "3" or
        // any other value gives false. Example: type "2" with a stored mode of true returns false.
        switch (hashType) {
            case 0:
                isChannelList = ConfigRepository.isChannelListMode(dockButtonKey);
                break;
            case 1:
                isChannelList = true;
                break;
            case 2:
                isChannelList = !ConfigRepository.isChannelListMode(dockButtonKey);
                break;
            default:
                break;
        }
        // The type is saved and marked applied for every non-empty input, including unknown
        // values.
        ConfigRepository.saveChannelDisplayType(dockButtonKey, displayType);
        ConfigRepository.markDisplayTypeApplied(dockButtonKey);
        return isChannelList;
    }

    public void loadTabData(String dockButtonKey, String selectedChannelKey) {
        mDockButtons = dockButtonsManager.findDockButtonsByKey(dockButtonKey);

        if (mDockButtons == null) {
            Logger2.logError("TabChannelPresenter", "loadTabData", "getDockerBtnByKey result is null");
            return;
        }

        List<ChannelInfo> channelInfoList = mDockButtons.getChannelInfos();
        if (!CollectionUtils2.isEmpty2(channelInfoList)) {
            // Collecting into a new list leaves the dock's own channel list unsorted. Null
            // channels and channels without a key are dropped before sorting, so the comparator
            // and the later key checks see only keyed entries.
            channelInfoList = channelInfoList.stream()
                    .filter(Objects::nonNull)
                    .filter(channelInfo -> !TextUtils.isEmpty(channelInfo.getChannelKey()))
                    .sorted(new ChannelOrderComparator())
                    .collect(Collectors.toList());
        }
        if (Utilities.isOverseas() && !CollectionUtils2.isEmpty2(channelInfoList)) {
            // subList keeps just the first sorted channel, so overseas the size check below always
            // hides the tab bar.
            channelInfoList = channelInfoList.subList(0, 1);
        }

        if (CollectionUtils2.isEmpty2(channelInfoList)) {
            Logger2.logError("TabChannelPresenter", "loadTabData", "loadTabData error, tab list is empty");
            return;
        }

        if (TextUtils.isEmpty(selectedChannelKey)) {
            // Falls back to the key the load config provider resolves for this dock when the
            // caller gives none.
            selectedChannelKey = dockButtonsManager.resolveChannelKey(mDockButtons);
        }
        boolean showTabLayout = true;
        boolean isExistSelectedKey = false;
        if (!TextUtils.isEmpty(selectedChannelKey)) {
            String finalSelectedChannelKey = selectedChannelKey;
            isExistSelectedKey = channelInfoList.stream()
                    .anyMatch(channelInfo -> channelInfo.getChannelKey().equals(finalSelectedChannelKey));
        }

        // 频道大于一个才显示频道条
        if (channelInfoList.size() <= 1) {
            showTabLayout = false;
        }

        // This call also saves the display type, on every load where the dock key and type are
        // non-empty.
        boolean isNoTabPage = applyChannelDisplayType(dockButtonKey, mDockButtons.getChannelDisplayType());
        try {
            // The first channel's key is used whenever the wanted key is empty or is not among the
            // kept channels.
            String selectedKey = isExistSelectedKey ? selectedChannelKey : channelInfoList.get(0).getChannelKey();
            view.showTabs(channelInfoList, selectedKey, isNoTabPage, showTabLayout);
        } catch (Exception e) {
            Logger2.logError("TabChannelPresenter", "loadTabData", "showTabs error");
        }
    }
}
