package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.model.server.PopUpInfo;
import com.tencent.mmkv.MMKV;

import java.util.Map;

/**
 * Process-wide instance, created through Holder on the first getInstance call.
 */
public class AppContext {
    public Context context;
    public boolean hasStoredKey;

    public Context getContext(){
        return context;
    }
    /**
     * Must run before getContext is used; until then, getContext returns null. hasStoredKey is
     * true only when MMKV returned a non-empty root directory.
     */
    public void init(final Context context){
        this.context = context;
        final String rootDir = MMKV.initialize(context, StoragePathUtil.getDefaultStoragePath(context));
        hasStoredKey = !TextUtils.isEmpty(rootDir);
        SharedPrefsUtil.setProvider(new DefaultPreferencesProvider());
    }
    public boolean hasStoredKey(){
        return hasStoredKey;
    }
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static final AppContext INSTANCE = new AppContext();

        public static AppContext get() {
            return INSTANCE;
        }
    }
    public static AppContext getInstance() {
        return  Holder.get();
    }

    /** The stored task popup due at the current search count, or null. */
    public PopUpInfo getTaskPopUp() {
        Map<Integer, PopUpInfo> popUps = SearchLotteryStore.getNormalPopUpInfo();
        return popUps == null ? null : popUps.get(SearchLotteryStore.getSearchTimes());
    }

    /** The stored popup of the widget bonus, or null. */
    public PopUpInfo getRewardPopUp() {
        return SearchLotteryStore.getWidgetPopUpInfo();
    }

    /** A done widget task: its popup is dropped and the bonus count goes up by one. */
    public void completeTask() {
        SearchLotteryStore.removeWidgetPopUpInfo();
        SearchLotteryStore.setWidgetBonusesTimes(SearchLotteryStore.getWidgetBonusesTimes() + 1);
    }
}
