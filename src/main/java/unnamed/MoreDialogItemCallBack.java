package unnamed;

import android.content.Context;

import com.huawei.search.shortvideo.dialog.MoreDialog;
import com.huawei.search.shortvideo.model.MoreInfo;

/**
 * Told by MoreDialog when it shows, when an item's action result is set, when a feedback entry is
 * tapped and when it closes.
 */
public interface MoreDialogItemCallBack {
    void onItemAction(Context context, MoreDialog dialog, MoreInfo item);

    void onDialogShow(Context context, MoreDialog dialog, MoreInfo item, int position);

    void onDialogDismiss(MoreDialog dialog, MoreInfo item);

    default void onFeedbackSelected(MoreInfo.ItemType itemType, MoreInfo item) {
    }
}
