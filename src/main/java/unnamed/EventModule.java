/*
 * Holds the search history as an in-memory list that mirrors the HistoryBean table. The list is
 * loaded from the table once, on first use. Every change updates the list, then the table, then
 * calls changed(), which pushes a copy to the subject and notifies the registered observers. The
 * many public aliases end in recordQuery, remove or clear. Sources and page caches live only in
 * memory and are not restored on load.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.entity.HistoryBean;
import com.huawei.search.entity.HistoryBeanDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The user's search history: each searched query, newest first, kept in search.db's HistoryBean
 * table. Also remembers the source of queries and small per-query page caches.
 */
public class EventModule {
    /**
     * The load query reads at most this many rows, and recordQuery trims the in-memory list to it.
     * Rows beyond it stay in the table, but a later load never reads them.
     */
    private static final int MAX_RECORDS = 50;

    private final List<AdItem> history = new ArrayList<>();
    private final Map<String, String> sources = new HashMap<>();
    private final Map<String, String> caches = new HashMap<>();
    /**
     * Copy-on-write lets changed() iterate over the observers while others register or unregister
     * on another thread.
     */
    private final List<DataObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * A BehaviorSubject replays the last emitted list to each new subscriber, so a page that
     * subscribes late still gets the current history at once.
     */
    private final BehaviorSubject<List<AdItem>> subject = BehaviorSubject.create();
    private boolean loaded;
    private boolean editMode;
    private String pendingOpen;

    private synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        // Sorting by record time and then by id puts the newest entry first, even when two rows
        // share a timestamp. Loaded items get an empty source.
        for (HistoryBean bean : dao().queryBuilder().orderDesc(HistoryBeanDao.Properties.RecordTime,
                HistoryBeanDao.Properties.Id).limit(MAX_RECORDS).list()) {
            history.add(newItem(bean.getWord(), ""));
        }
        // Emits the first list so that the subject has a value before observeHistory subscribes to
        // it.
        subject.onNext(shown());
    }

    /** The history as shown: empty while the history switch is off. */
    private synchronized List<AdItem> shown() {
        // Returns a copy, so later changes do not alter a list already emitted. With the switch
        // off it returns an empty list, but the stored history stays as it is.
        return ConfigManager.getInstance().isHistoryOpen() ? new ArrayList<>(history) : new ArrayList<>();
    }

    private static HistoryBeanDao dao() {
        return GreenDaoManager.getInstance().getDaoSession().getHistoryBeanDao();
    }

    private static void deleteWord(String word) {
        // Deletes every row holding this word, not just one.
        dao().queryBuilder().where(HistoryBeanDao.Properties.Word.eq(word)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    private static AdItem newItem(String query, String source) {
        AdItem item = new AdItem();
        item.query = query;
        item.keyword = query;
        item.source = source;
        // typed searches carry no extra data; the history page's show report reads it as text
        item.extraJson = "";
        return item;
    }

    /**
     * Must follow every change to history. Emits the shown list and then notifies each observer,
     * while holding the lock.
     */
    private synchronized void changed() {
        subject.onNext(shown());
        for (DataObserver observer : observers) {
            observer.onChanged();
        }
    }

    /**
     * Does the first load on the io scheduler. ensureLoaded makes repeated calls cheap.
     */
    public Observable<Boolean> load() {
        return Observable.fromCallable(() -> {
            ensureLoaded();
            return true;
        }).subscribeOn(Schedulers.io());
    }

    public Observable<List<AdItem>> loadHistory() {
        return Observable.fromCallable(() -> {
            ensureLoaded();
            return shown();
        }).subscribeOn(Schedulers.io());
    }

    public Observable<List<AdItem>> observeHistory() {
        // shown on the main thread, one list after another, as the history page draws each
        return load().flatMap(done -> subject).observeOn(HandlerSchedulers.getMainScheduler());
    }

    /** The history as one list. */
    public Observable<List<AdItem>> getSessionModule() {
        return loadHistory();
    }

    /** Shows the history again, e.g. after the history switch changed. */
    public void getTimerModule() {
        ensureLoaded();
        changed();
    }

    /** Puts the query first in the history (while history is on). */
    public synchronized void recordQuery(String query, String source) {
        // Ignores null, empty and whitespace-only queries. While the switch is off, nothing is
        // recorded, not even the source.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())
                || !ConfigManager.getInstance().isHistoryOpen()) {
            return;
        }
        ensureLoaded();
        String text = query.trim();
        // Removes duplicates by trimmed text. For example, with [a, b], recording " b " gives [b,
        // a].
        history.removeIf(item -> text.equals(item.getQuery()));
        history.add(0, newItem(text, source));
        while (history.size() > MAX_RECORDS) {
            history.remove(history.size() - 1);
        }
        sources.put(text, source);
        // Deleting before inserting keeps one row per word, with a fresh record time.
        deleteWord(text);
        HistoryBean bean = new HistoryBean();
        bean.setWord(text);
        bean.setRecordTime(System.currentTimeMillis());
        dao().insert(bean);
        changed();
    }

    public void record(String query, String source) {
        recordQuery(query, source);
    }

    public void addRecord(String query, String source) {
        recordQuery(query, source);
    }

    public void recordEvent(String query, String source) {
        recordQuery(query, source);
    }

    public void recordSearch(String query, String source) {
        recordQuery(query, source);
    }

    public void recordSearchWord(String query, String source) {
        recordQuery(query, source);
    }

    public void putSearchWord(String query, String source) {
        recordQuery(query, source);
    }

    public void onSearch(String query, String source) {
        recordQuery(query, source);
    }

    public void onHistorySearch(String query, String source) {
        recordQuery(query, source);
    }

    public void trackEvent(String query, String source) {
        recordQuery(query, source);
    }

    public void reportJump(String query, String source) {
        recordQuery(query, source);
    }

    /** A link opened from a page: only its source is kept. */
    public void reportClick(String url, String source) {
        saveSource(url, source);
    }

    /** A history entry (query or link) was opened: it moves to the top. */
    public void recordHistoryOpen(String query, String source) {
        recordQuery(query, source);
        // pendingOpen is cleared even when recordQuery returns early.
        pendingOpen = null;
    }

    /** A link waiting for the user's confirmation; cleared once it is opened. */
    public void recordPendingOpen(String query) {
        pendingOpen = query;
    }

    public synchronized String getHistorySource(String query) {
        // Unknown queries give "". Sources are not persisted, so after a restart every source
        // reads "".
        String source = sources.get(query);
        return source == null ? "" : source;
    }

    public String resolveSource(String query) {
        return getHistorySource(query);
    }

    public synchronized void saveSource(String query, String source) {
        if (query != null) {
            sources.put(query, source);
        }
    }

    public synchronized String getCache(String key) {
        return caches.get(key);
    }

    public synchronized void putCache(String key, String value) {
        caches.put(key, value);
    }

    public String getHistory(String query) {
        return getCache(query);
    }

    public void saveHistory(String query, String value) {
        putCache(query, value);
    }

    /** Writes the history out now. */
    public void flushEvents() {
        ensureLoaded();
        changed();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
    }

    public void registerObserver(DataObserver observer) {
        // Ignores null and observers that are already registered, so each observer is called once
        // per change.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(DataObserver observer) {
        observers.remove(observer);
    }

    public synchronized void remove(AdItem item) {
        if (item == null) {
            return;
        }
        ensureLoaded();
        // Matches by query text; TextUtils.equals also treats two null queries as equal.
        history.removeIf(old -> TextUtils.equals(old.getQuery(), item.getQuery()));
        deleteWord(item.getQuery());
        changed();
    }

    public void deleteHistory(AdItem item) {
        remove(item);
    }

    public synchronized void clear() {
        // Drops the sources as well, but not the page caches; reset clears those.
        ensureLoaded();
        history.clear();
        sources.clear();
        dao().deleteAll();
        changed();
    }

    public void clearHistory() {
        clear();
    }

    public void clearRecords() {
        clear();
    }

    /** Leaves edit mode and drops the page caches and the pending open. */
    public synchronized void reset() {
        // Leaves the history and the sources untouched.
        editMode = false;
        caches.clear();
        pendingOpen = null;
    }
}
