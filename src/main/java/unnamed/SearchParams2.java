/*
 * Carries search analytics fields on top of AnalyticsParams. It adds a factory for the default
 * page and module, and a helper that turns a hot word item into a string map. The fields are plain
 * state, set and read through accessors with no checks.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public class SearchParams2 extends AnalyticsParams {
    public String engine;
    public String text;
    public int searchType;
    public String ext;
    public int position;
    public int sourceType;
    public int scene;
    public String hotwordId;
    public String url;

    /**
     * Preset for the search page and the YOU_MAY_WANT card module; other fields keep their Java
     * defaults, null for strings and zero for ints.
     */
    public static SearchParams2 createDefault() {
        SearchParams2 params = new SearchParams2();
        params.setPageInfo(PageType.PAGE_SEARCH);
        params.setModuleInfo(SearchCardType.YOU_MAY_WANT);
        return params;
    }

    /**
     * A null item throws NullPointerException. Engine, text and query source provider are stored
     * as given, possibly null, while hotword id, url, ext and recall type become "" when null.
     * Example: index 2 stores "2" under position.
     */
    public static Map<String, String> buildParamMap(int index, String engine, HotWordItem hotWordItem) {
        Objects.requireNonNull(hotWordItem);
        Map<String, String> map = new ParamMap<>();
        map.put("engine", engine);
        map.put("text", hotWordItem.getText());
        map.put("query_source_provider", hotWordItem.getQuerySourceProvider());
        map.put("position", String.valueOf(index));

        map.put("hotword_id", hotWordItem.getHotwordId() == null ? "" : hotWordItem.getHotwordId());
        map.put("url", hotWordItem.getUrl() == null ? "" : hotWordItem.getUrl());
        map.put("ext", hotWordItem.getExt() == null ? "" : hotWordItem.getExt());
        map.put("recalltype", hotWordItem.getRecallType() == null ? "" : hotWordItem.getRecallType());
        return map;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() { 
        return text;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getHotwordId() {
        return hotwordId;
    }

    public void setHotwordId(String hotwordId) {
        this.hotwordId = hotwordId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
