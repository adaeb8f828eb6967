/*
 * Holds one search suggestion: a keyword, a title, a description and app suggestion data,
 * assembled through the nested Builder2. Callers chain the Builder2 setters and then call build,
 * which passes the builder to the constructor. The constructor reads each value through Builder2's
 * static getters. Any value that was never set stays null.
 */
package unnamed;

import com.huawei.search.model.suggestion.AppSuggestionData;

public class SuggestionItem {
    public String keyword;

    public String title;

    public String description;

    public AppSuggestionData suggestionData;

    public SuggestionItem(Builder2 builder) {
        keyword = Builder2.getKeyword(builder);
        title = Builder2.getTitle(builder);
        Builder2.getSubtitle(builder);
        description = Builder2.getDescription(builder);
        suggestionData = Builder2.getSuggestionData(builder);
    }

    public String getKeyword() {
        return keyword;
    }

    public String getTitle() {
        return title;
    }

    public AppSuggestionData getSuggestionData() {
        return suggestionData;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Mutable builder whose setters each return the same instance for chaining. It can be reused,
     * because every build call reads the values it holds at that moment.
     */
    public static class Builder2 {
        public String keyword;

        public String title;

        public String description;

        public String subtitle;

        public AppSuggestionData suggestionData;

        public Builder2 setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder2 setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder2 setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder2 setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder2 setSuggestionData(AppSuggestionData appSuggestionData) {
            this.suggestionData = appSuggestionData;
            return this;
        }

        /**
         * Each call creates a new item from the builder's current values, and later setter calls
         * leave items already built unchanged.
         */
        public SuggestionItem build() {
            return new SuggestionItem(this);
        }

        /**
         * Static accessors used by the SuggestionItem constructor; each returns the field as it
         * is, or null if it was never set.
         */
        public static String getKeyword(Builder2 builder) {
            return builder.keyword;
        }

        public static String getTitle(Builder2 builder) {
            return builder.title;
        }

        public static String getSubtitle(Builder2 builder) {
            return builder.subtitle;
        }

        public static String getDescription(Builder2 builder) {
            return builder.description;
        }

        public static AppSuggestionData getSuggestionData(Builder2 builder) {
            return builder.suggestionData;
        }
    }
}
