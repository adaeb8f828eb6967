/*
 * Reports hot-word exposure after the list settles. scheduleCheck posts a check on the main thread
 * 300 ms later, replacing any pending one, but only while the list is visible. The check picks out
 * the words not seen since the last reset and hands only those to setItems.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.search.model.server.HotWordEx;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HotWordReporter {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ItemListView itemListView;
    public final Set<String> reportedWords = new HashSet();
    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending check.
     */
    public final Runnable checkRunnable = this::checkReportValidWord;

    public HotWordReporter(ItemListView itemListView) {
        this.itemListView = itemListView;
    }

    public void scheduleCheck() {
        if (this.itemListView.isVisible2()) {
            // Cancelling first means that a burst of calls produces one check, 300 ms after the
            // last of them.
            cancelCheck();
            HiSearchLog.logVerbose("HotWordReporter", "checkExposureDelay", new Object[0]);
            this.handler.postDelayed(this.checkRunnable, 300);
        }
    }

    public void reset() {
        cancelCheck();
        this.reportedWords.clear();
    }

    public void cancelCheck() {
        this.handler.removeCallbacks(this.checkRunnable);
    }

    public final void checkReportValidWord() {
        List<HotWordItem3> items = this.itemListView.getItems();
        List newItems = new ArrayList();
        for (HotWordItem3 hotWordItem3 : items) {
            String wordKey = getWordKey(hotWordItem3);
            if (!this.reportedWords.contains(wordKey)) {
                this.reportedWords.add(wordKey);
                newItems.add(hotWordItem3);
            }
        }
        if (!newItems.isEmpty()) {
            // For example, with 5 items of which 3 were already reported, setItems gets the other
            // 2. When all 5 were reported, it is not called.
            this.itemListView.setItems(newItems);
        }
        HiSearchLog.logInfo("HotWordReporter", "checkReportValidWord, sum size:%s, needReport:%s", Integer.valueOf(items.size()), Integer.valueOf(newItems.size()));
    }

    /**
     * The key is the word id when it is non-empty, otherwise the name, so two id-less words with
     * the same name count once.
     */
    public final String getWordKey(HotWordItem3 hotWordItem3) {
        HotWordEx hotWord = hotWordItem3.getHotWord();
        String wordId = hotWord.getWordId();
        if (!TextUtils.isEmpty(wordId)) {
            return wordId;
        }
        return hotWord.getName();
    }
}
