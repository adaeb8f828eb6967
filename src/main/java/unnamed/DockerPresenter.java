/*
 * Tracks which bottom dock button is selected and passes selection and list updates to the view.
 * selectItem saves the chosen button's key, asks the view to switch from the previous item to the
 * new one, and then remembers the new item. Both methods use the view without a null check, so
 * they are for use only before detachView.
 */
package unnamed;

import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.ui.docker.views.DockerItemView;

import java.util.List;

/**
 * 底部Docker按键的presenter，处理按键的选择和刷新。
 */
public class DockerPresenter implements DockerPresenterApi {
    private static final String TAG = "DockerPresenter";
    /**
     * 视图对象。
     */
    public DockerView2 view;
    /**
     * 保存当前选择项。
     */
    public DockerItemView selectedItem;

    /**
     * 构造方法。
     *
     * @param view view。
     */
    public DockerPresenter(DockerView2 view) {
        this.view = view;
    }

    /**
     * 清空view。
     */
    public void detachView() {
        this.view = null;
    }

    /**
     * 处理底部按键的选择项。
     *
     * @param itemView 被选中的item。
     */
    public void selectItem(DockerItemView itemView) {
        // Buttons without data are logged and ignored, and the saved selection is left unchanged.
        DockButtons data = itemView.getData();
        if (data == null) {
            HiSearchLog.logErrorMessage(TAG, "select error, data is null");
            return;
        }
        // 内容类型为"3"的按键不作为选中项
        if (itemView != selectedItem && !"3".equals(data.getDockerContentType())) {
            ConfigRepository.saveDockButtonKey(data.getDockerButtonKey());
            view.switchSelection(itemView, this.selectedItem);
            // The old selection is passed to switchSelection before it is replaced. Tapping the
            // item that is already selected causes no save and no view call.
            this.selectedItem = itemView;
        }
    }

    /**
     * 刷新底部按键。
     *
     * @param dockerList    dockerList。
     * @param selectedItem  selectedItem。
     */
    public void updateDockButtons(List<DockButtons> dockerList, DockButtons selectedItem) {
        view.showButtons(dockerList, selectedItem);
    }

}
