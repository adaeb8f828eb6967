/*
 * Holds the display data for a search entry: name, subtitle, icon URL, description and URL.
 * Callers set the fields on the nested SearchConfigBuilder with chained setters and then call
 * build. Build hands the builder to the SearchConfig constructor, which copies the values out
 * through the builder's static getters.
 */
package unnamed;

public class SearchConfig {
    public String name;
    public String subtitle;
    public String iconUrl;
    public String description;
    public String url;

    /**
     * Values are copied at construction, so later changes to the builder do not affect a config
     * that has already been built.
     */
    public SearchConfig(SearchConfigBuilder searchConfigBuilder){
        this.name = SearchConfigBuilder.getName(searchConfigBuilder);
        this.subtitle = SearchConfigBuilder.getSubtitle(searchConfigBuilder);
        SearchConfigBuilder.getExtra(searchConfigBuilder);
        this.iconUrl = SearchConfigBuilder.getIconUrl(searchConfigBuilder);
        this.description = SearchConfigBuilder.getDescription(searchConfigBuilder);
        this.url = SearchConfigBuilder.getUrl(searchConfigBuilder);
        SearchConfigBuilder.getTag(searchConfigBuilder);

    }

    /**
     * Each getter returns null when the builder never set the matching field.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * A mutable holder whose setters return the builder itself, so calls can be chained before
     * build; fields that are never set stay null.
     */
    public static class SearchConfigBuilder {
        public String name;
        public String subtitle;
        public String extra;
        public String iconUrl;
        public String description;
        public String url;
        public String tag;

        /**
         * The static accessors take the builder as an argument and are how the SearchConfig
         * constructor reads its fields.
         */
        public static String getName(SearchConfigBuilder searchConfigBuilder) {
            return searchConfigBuilder.name;
        }

        public static String getSubtitle(SearchConfigBuilder searchConfigBuilder) {
            return searchConfigBuilder.subtitle;
        }

        public static String getExtra(SearchConfigBuilder searchConfigBuilder) {
            return searchConfigBuilder.extra;
        }

        public static String getIconUrl(SearchConfigBuilder searchConfigBuilder) {
            return searchConfigBuilder.iconUrl;
        }

        public static String getDescription(SearchConfigBuilder searchConfigBuilder) {
            return searchConfigBuilder.description;
        }

        public static String getUrl(SearchConfigBuilder searchConfigBuilder) {
            return searchConfigBuilder.url;
        }

        public static String getTag(SearchConfigBuilder searchConfigBuilder) {
            return searchConfigBuilder.tag;
        }

        public SearchConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public SearchConfigBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public SearchConfigBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public SearchConfigBuilder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public SearchConfigBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
        public SearchConfigBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several configs, each reflecting the setters called before it.
         */
        public SearchConfig build() {
            return new SearchConfig(this);
        }
    }
}
