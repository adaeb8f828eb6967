/*
 * Keeps the state of a bad-content feedback form and submits it. getState builds the selectable
 * reasons lazily from the titles and subtitles lists, so both must be set first. toggleSelection
 * flips one reason and keeps a checked counter in step, and reportBadContent sends the checked
 * values to the server. reset, removeItem and reportBadContent all drop the state, so the next
 * getState starts again with every reason unchecked. Both listeners are called without a null
 * check, so they must be set before toggleSelection or removeItem runs.
 */
package unnamed;

import android.view.View;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.feed.model.request.FeedbackData;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.feed.model.response.ExploreNews;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import androidx.lifecycle.ViewModel;

/**
 * 提交不良内容反馈信息
 *
 */
public class BadContentReporter extends ViewModel{
    public static final String TAG = "o51";

    public static String getTag() {
        return TAG;
    }

    /**
     * Reads through getState, so it may build the state; an index at or beyond the item count
     * yields an empty string instead of failing.
     */
    public String getTitle(Integer index) {
        SelectionState mSearchState = getState();
        List<Item> items = mSearchState.getItems();
        if (null != items && items.size() > index) {
            return items.get(index).getText();
        }
        return "";
    }

    public interface OnBadContentItemListener {
        void onToggle(View view, boolean isChecked, boolean hasSelectedItem);
    }

    public interface OnBadContentListener {
        void onRemove(int position);
    }

    /**
     * Holds the reasons in title order plus a count of checked ones; only toggleSelection keeps
     * the two consistent, so setting an item's flag directly leaves the count stale.
     */
    public static class SelectionState {
        public AtomicInteger selectedCount = new AtomicInteger(0);
        public List<Item> items;

        public static AtomicInteger getSelectedCountOf(SelectionState selectionState) {
            return selectionState.selectedCount;
        }

        public AtomicInteger getSelectedCount() {
            return selectedCount;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    public OnBadContentItemListener itemListener;

    public OnBadContentListener removeListener;

    public static class Item {

        // 类型名称
        public String text;

        // 类型ID
        public String value;

        // 是否选中
        public boolean checked;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    // 上报Action 固定为4
    private static final String BAD_CONTENT_ACTION = "4";
    public List<String> titles;
    public SelectionState state;
    public List<String> subtitles;

    public void removeItem(int index) {
        removeListener.onRemove(index);
        this.state = null;
    }

    /**
     * Card fields are copied only for a non-null item; with null the report still goes out with
     * just the action and the selected values.
     */
    public void reportBadContent(ExploreCard item, String from) {
        FeedbackData feedback = new FeedbackData();
        if (item != null) {
            feedback.setCardId(item.getNewsId());
            feedback.setCpId(item.getCpId());
            feedback.setNewsTitle(item.getNewsTitle());
            feedback.setNewsUrl(item.getNewsUrl());
            feedback.setSource(item.getSource());
            feedback.setPublishTimeStamp(item.getPublishTimeStamp());
            feedback.setPics(item.getPics());
        }

        feedback.setAction(BAD_CONTENT_ACTION);
        // The selected values must be read before the state is cleared on the next line; in the
        // other order all reasons would be rebuilt unchecked and an empty string sent.
        feedback.setInfo(getSelectedValues());
        this.state = null;
        // Sent with the application context; the callback only logs, and it treats a null response
        // or any code other than "0000000000" as failure.
        ExploreNetworkManager.feedbackNews(HwSearchApp.getInstance().getApplicationContext(), feedback, from,
            new Callbacks.ValueCallback2<ExploreNews>() {
                @Override
                public void onValue(ExploreNews response) {
                    if (response != null && "0000000000".equals(response.getCode())) {
                        HiSearchLog.logInfo(TAG, "report bad content completed");
                    } else {
                        HiSearchLog.logWarn(TAG, "report bad content failed");
                    }
                }
            });
    }

    /**
     * Example: with one reason already checked, checking a second raises the count to 2 and calls
     * onToggle with true and true; unchecking both brings the count back to 0 and hasSelectedItem
     * to false.
     */
    public void toggleSelection(Integer position, View contentView) {
        boolean hasChecked = false;
        SelectionState state = getState();
        Item item = state.getItems().get(position);
        boolean oldChecked = item.isChecked();
        item.setChecked(!oldChecked);
        if (item.isChecked()) {
            SelectionState.getSelectedCountOf(getState()).incrementAndGet();
        } else {
            SelectionState.getSelectedCountOf(getState()).decrementAndGet();
        }

        if (getState().getSelectedCount().get() > 0) {
            hasChecked = true;
        }

        itemListener.onToggle(contentView, item.isChecked(), hasChecked);
    }

    public void setSubtitles(List<String> subTitles) {
        this.subtitles = subTitles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    // 清除选择状态, 下次使用时按标题重新生成
    public void reset() {
        this.state = null;
    }

    /**
     * Builds one unchecked Item per title, with its value taken from subtitles at the same index;
     * with three titles and two subtitles the third item keeps a null value, and extra subtitles
     * are ignored.
     */
    public final SelectionState getState() {
        if (null == state) {
            state = new SelectionState();
            List<Item> items = new ArrayList<Item>();

            for (int i = 0; i < titles.size(); i++) {
                Item item = new Item();
                item.setChecked(false);
                item.setText(titles.get(i));
                if (i < subtitles.size()) {
                    item.setValue(subtitles.get(i));
                }
                items.add(item);
            }
            state.setItems(items);
        }

        return state;
    }

    /**
     * Joins the values of checked items with commas: checked values "a" and "c" give "a,c", and
     * nothing checked gives an empty string. A checked item with a null value adds the text
     * "null", as StringBuilder.append does.
     */
    public final String getSelectedValues() {
        String selection = "";
        List<Item> items = getState().getItems();
        if (null != items && items.size() > 0) {
            StringBuilder selections = new StringBuilder();
            for (int i = 0; i < items.size(); i++) {
                boolean checked = items.get(i).isChecked();
                String value = items.get(i).getValue();
                if (checked) {
                    selections.append(value);
                    selections.append(",");
                }
            }
            selection = selections.toString();
            // Drops the trailing comma the loop leaves behind.
            if (selection.length() >= 1) {
                selection = selection.substring(0, selection.length() - 1);
            }
        }
        return selection;
    }

    public void setOnBadContentItemListener(OnBadContentItemListener onBadContentItemListener) {
        this.itemListener = onBadContentItemListener;
    }

    public void setOnBadContentListener(OnBadContentListener onBadContentListener) {
        this.removeListener = onBadContentListener;
    }
}
