/*
 * Holds one search-card entry that is built through the nested builder. Callers chain the
 * builder's setters and then call build, which copies the builder's current values into a new
 * item. Fields that were never set stay null or 0.
 */
package unnamed;

import com.huawei.search.model.suggestion.Suggestion;

public class SearchCardItem {
    public Suggestion suggestion;

    public String title;

    public String packageName;

    public int type;

    public int index;

    public String extraInfo;

    public String detail;

    public String subtitle;

    public int position;

    /**
     * Copies the values at build time, so changing the builder afterwards leaves existing items
     * untouched. For example, setTitle("a").build() followed by setTitle("b") keeps "a" in the
     * first item.
     */
    public SearchCardItem(SearchCardItemBuilder builder) {
        suggestion = builder.suggestion;
        title = builder.title;
        packageName = builder.packageName;
        type = builder.type;
        index = builder.index;
        extraInfo = builder.extraInfo;
        detail = builder.detail;
        subtitle = builder.subtitle;
        position = builder.position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only title and extraInfo have setters after building, though every field is public and can
     * be assigned directly.
     */
    public void setTitle(String name) {
        this.title = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getDetail() {
        return detail;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIndex() {
        return index;
    }

    public Suggestion getSuggestion() {
        return suggestion;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     *建造者类
     *
     */
    public static class SearchCardItemBuilder {
        /**
         * Fields start at Java defaults: null for objects, and 0 for type, index and position.
         */
        public Suggestion suggestion;

        public String title;

        public String packageName;

        public int type;

        public int index;

        public String extraInfo;

        public String detail;

        public int position;

        public String subtitle;

        /**
         * Each setter returns the builder itself so that calls can be chained. A later call to the
         * same setter overwrites the earlier value.
         */
        public SearchCardItemBuilder setSuggestion(Suggestion suggestion) {
            this.suggestion = suggestion;
            return this;
        }

        public SearchCardItemBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SearchCardItemBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public SearchCardItemBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public SearchCardItemBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public SearchCardItemBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public SearchCardItemBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public SearchCardItemBuilder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public SearchCardItemBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * Each call makes a new item, so one builder can produce several items with the same
         * values.
         */
        public SearchCardItem build() {
            return new SearchCardItem(this);
        }
    }
}
