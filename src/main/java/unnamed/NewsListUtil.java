/*
 * Static helpers for the news feed list. A shared map ties category labels to display settings. An
 * unchecked object is converted into a typed list, one placeholder item is inserted at the top of
 * a feed, and text is tested for emptiness.
 */
package unnamed;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.news.model.CategorySetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻列表util
 *
 */
public class NewsListUtil {

    /**
     * Filled once in the static block and handed out by the getter as the same mutable instance,
     * so any change a caller makes is visible to every other caller.
     */
    public static HashMap<String, CategorySetData> categorySetMap;

    static {
        categorySetMap = new HashMap<String, CategorySetData>(16);
        // Each category label gets its own CategorySetData instance with only a color set; the two
        // labels that share a color still hold separate objects.
        CategorySetData cs = new CategorySetData();
        cs.setColor("#FA2A2D");
        categorySetMap.put("置顶", cs);

        cs = new CategorySetData();
        cs.setColor("#FA2A2D");
        categorySetMap.put("热点", cs);

        cs = new CategorySetData();
        cs.setColor("#66989898");
        categorySetMap.put("广告", cs);

        cs = new CategorySetData();
        cs.setColor("#007dff");
        categorySetMap.put("专题", cs);
    }

    /**
     * 获取分类集合
     *
     * @return HashMap<String, CategorySetData>
     */
    public static HashMap<String, CategorySetData> getCategorySetMap() {
        return categorySetMap;
    }

    /**
     * 类型转换
     *
     * @param obj   Object
     * @param clazz Class<T>
     * @param <T>   泛型
     * @return 返回泛型对应的列表
     */
    public static <T> List<T> castList(Object obj, Class<T> clazz) {
        // A non-List input yields a new empty list rather than null. A List element of the wrong
        // type makes clazz.cast throw ClassCastException, and null elements are copied through as
        // null.
        if (obj instanceof List<?>) {
            List<T> result = new ArrayList<T>();
            for (Object o : (List<?>) obj) {
                result.add(clazz.cast(o));
            }
            return result;
        }
        return new ArrayList<>(16);
    }

    /**
     * 添加顶部的占位数据
     *
     * @param list 新闻数据
     * @return 返回 List<NewsModel>
     */
    public static List<NewsModel> addTopPlaceholder(List<NewsModel> list) {
        // Always returns a new list; null or empty input gives an empty list with no placeholder.
        // When the first item is an ad position the placeholder goes second, for example [ad, a,
        // b] becomes [ad, placeholder, a, b]; otherwise [a, b] becomes [placeholder, a, b].
        int size = list != null ? list.size() : 0;
        List<NewsModel> result = new ArrayList<NewsModel>(16);
        if (size > 0) {
            result.addAll(list);
            if (result.get(0).isAdPosition()) {
                result.add(1, createPlaceholderModel());
            } else {
                result.add(0, createPlaceholderModel());
            }
        }
        return result;
    }

    /**
     * 判断文本是否为空
     *
     * @param stringBase64 待判断的文本
     * @return 为null、"null"或空字符串时返回true
     */
    public static boolean isEmptyText(String stringBase64) {
        // Also treats the literal text "null" as empty, not just a null reference or zero-length
        // text.
        if (stringBase64 == null || "null".equals(stringBase64) || "".equals(stringBase64)) {
            return true;
        }
        return false;
    }

    /**
     * 创建占位Viewholder
     *
     * @return 占位的空数据
     */
    public static NewsModel createPlaceholderModel() {
        final int typePlaceholder = 17;
        // Each call returns a fresh model with only its type set, so every inserted placeholder is
        // a distinct object.
        NewsModel dataItem = new NewsModel();
        dataItem.setType(typePlaceholder);
        return dataItem;
    }
}
