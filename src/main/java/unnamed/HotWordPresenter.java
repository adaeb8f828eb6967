/*
 * Presenter that reads the current switch style from the session module and pushes it to the view,
 * either as a fragment switch through refresh or, together with a start index, as a progress
 * notification.
 */
package unnamed;

public class HotWordPresenter extends BasePresenter<HotWordView> implements HotWordContract {
    public final HotWordProvider model = ServiceRegistry.getSessionModule();

    public void notifyDataChanged(int startIndex) {
        HiSearchLog.logInfo("HotWordManagerPresenter", "notifyDataChanged refreshType:" + startIndex);
        final int tmpStyle = model.getSwitchStyle();
        view.notifyProgressChanged(tmpStyle, startIndex);
    }

    @Override
    public void onEvent(MessageEvent<?> indexedValue) {
        super.onEvent(indexedValue);
    }

    public final void updateView(int type) {
        view.switchFragment(type);
    }

    public void refresh() {
        int type = model.getSwitchStyle();
        updateView(type);
    }
}
