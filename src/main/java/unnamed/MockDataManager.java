/*
 * Loads mock data from a JSON asset into a map from string key to MockDataItem, held by one shared
 * instance. initMockData reads the named asset, or mock_demo.json when the name is empty, and
 * parses it with Gson. Malformed JSON leaves an empty map instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Mock数据管理类
 *
 */
public class MockDataManager {
    private static final String TAG = "MockDataManager";

    private static final String MOCK_DATA_PATH = "mock_demo.json";

    /**
     * Captures the generic Map type so that Gson builds MockDataItem values rather than plain
     * maps.
     */
    public static final Type MOCK_DATA_TYPE = new TypeToken<Map<String, MockDataItem>>() {
    }.getType();

    public final Gson gson = new Gson();

    /**
     * Each initMockData call replaces this map wholesale; getMockDataMap returns this same map,
     * not a copy.
     */
    public Map<String, MockDataItem> mockDataMap = new HashMap<>();

    public Map<String, MockDataItem> getMockDataMap() {
        return mockDataMap;
    }

    public void initMockData(Context context, String testDataFilename) {
        HiSearchLog.logInfo(TAG, "start init mockData.");
        try {
            String mockData = FileUtils.readAssetAsString(context, TextUtils.isEmpty(testDataFilename)
                    ? MOCK_DATA_PATH
                    : testDataFilename);
            mockDataMap = gson.fromJson(mockData, MOCK_DATA_TYPE);
            HiSearchLog.logInfo(TAG, "mockData init done.");
        } catch (JsonSyntaxException e) {
            mockDataMap = new HashMap<>();
            HiSearchLog.logErrorMessage(TAG, "mockData init error.");
        }
    }

    /**
     * 单例持有类
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, so the instance exists only from the first
         * getInstance call on.
         */
        public static final MockDataManager INSTANCE = new MockDataManager();

        public static MockDataManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * getInstance
     *
     * @return MockDataManager
     */
    public static MockDataManager getInstance() {
        return InstanceHolder.getInstance();
    }
}
