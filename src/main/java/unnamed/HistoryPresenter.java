/*
 * Drives the search-history view. subscribeHistory sends each list emitted by the event module's
 * history stream to updateView, which keeps a private copy and redraws only when the list's string
 * form has changed. User actions go to the same module (remove, clear, edit mode) or to the view
 * (item click), and each is followed by a report. The module is fetched once in the constructor
 * and is the one source of edit mode for both redraws and exposure reports.
 */
package unnamed;

import com.huawei.search.model.server.report.SearchViewClickInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter extends BasePresenter<HistoryView2> implements HistoryContract {
    private static final String TAG = "HistoryPresenter";

    public final EventModule historyRepository;
    public final List<AdItem> historyItems = new ArrayList<>(10);

    public HistoryPresenter() {
        historyRepository = ServiceRegistry.getEventModule();
    }

    @Override
    public void reportHistoryExposure(int subSceneType, List<AdItem> historyList) {
        // The action type is "0" in edit mode and "1" otherwise, and the scene type is sent as the
        // page.
        reportHistoryEvent(historyRepository.isEditMode() ? "0" : "1", "0", subSceneType, historyList);
    }

    @Override
    public void removeHistoryItem(AdItem item) {
        historyRepository.remove(item);
        ReporterManager.getInstance().reportHistoryRemoved(); // 上报操作删除事件
    }

    @Override
    public void onItemClick(AdItem itemData, int itemPosition , String queryFrom) {
        HiSearchLog.logInfo(TAG, "Keypoint itemClick start");
        MaintainReporterManager.getInstance().reportTraceResult(itemData.getQuery(), queryFrom);
        view.startSearchHistory(itemData.getKeyword(), itemData.getSource());
        // The click and card reports run on the IO pool after the view has already started the
        // search, so reporting does not delay the search.
        ThreadPoolManager.getInstance().executeIo(() -> {
            // ItemClick 上报
            ReporterManager.getInstance().reportItemClick("0", itemPosition);

            // 卡片埋点上报
            CardExposureReporter.getInstance().reportClick(SearchViewClickInfoBean.createHistoryBean());
        });
    }

    // 历史记录事件上报
    public void reportHistoryEvent(String actionType, String resultType, int page,
        List<AdItem> resultList) {
        NetworkDialogHelper dialog = NetworkDialogHelper.getInstance();
        // Reports are dropped only while the network dialog is both showing and confirmed.
        boolean shouldBlock = dialog.isShowing() && dialog.isConfirmed();
        if (shouldBlock) {
            return;
        }
        ReporterManager.getInstance().reportHistory(actionType, resultType, page);
    }

    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            MaintainReporterManager.getInstance().reportDeviceResult("0");
        }
    }

    public final boolean isSameData(List<AdItem> oldData, List<AdItem> newData) {
        // An empty cache never matches, so the first list, and any list that arrives after an
        // empty one, is always shown.
        if (CollectionUtils2.isEmpty2(oldData)) {
            return false;
        }
        // Equality rests on each AdItem's toString, not on equals.
        return oldData.toString().equals(newData.toString());
    }

    public final void updateView(List<AdItem> list) {
        if (isSameData(historyItems, list)) {
            HiSearchLog.logInfo(TAG, "updateView, data not changed");
            return;
        }
        HiSearchLog.logInfo(TAG, "updateView, data changed");
        historyItems.clear();
        historyItems.addAll(list);
        boolean editable = historyRepository.isEditMode();
        view.showHistory(historyItems, editable);
    }

    @Override
    public void setEditable(boolean editable) {
        historyRepository.setEditMode(editable);
    }

    @Override
    public void clearHistory() {
        historyRepository.clear();
        // 上报“删除历史记录”操作事件
        ReporterManager.getInstance().reportClearHistory("0");
    }

    @Override
    public void subscribeHistory() {
        addSubscription(historyRepository.observeHistory()
            .subscribe(this::updateView));
    }
}
