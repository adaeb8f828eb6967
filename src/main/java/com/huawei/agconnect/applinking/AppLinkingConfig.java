package com.huawei.agconnect.applinking;

import java.util.HashMap;
import java.util.Map;

/**
 * AppLinking configuration.
 */
public class AppLinkingConfig {

    /**
     * Current default configuration.
     */
    public static AppLinkingConfig INSTANCE = new Builder().build();

    /**
     * Whether the clipboard is checked.
     */
    public boolean isClipboardCheck;

    /**
     * Number of clipboard retries.
     */
    public int clipboardRetryTimes;

    /**
     * Delay between clipboard retries in milliseconds.
     */
    public long clipboardRetryDelayMillis;

    /**
     * Whether the clipboard is always checked.
     */
    public boolean isClipboardAlways;

    /**
     * Whether the market check is enabled.
     */
    public boolean isMarketCheck;

    /**
     * marketsProvider data.
     */
    public Map<String, ReferrerProvider> marketsProvider;

    /**
     * Returns the current default configuration.
     *
     * @return instance data.
     */
    public static AppLinkingConfig getInstance() {
        // Returns whatever configuration asDefault() last installed. Until that is called, it
        // returns the built-in defaults.
        return INSTANCE;
    }

    /**
     * Returns the delay between clipboard retries.
     *
     * @return instance data.
     */
    public long getClipboardRetryDelayMillis() {
        return clipboardRetryDelayMillis;
    }

    /**
     * Returns the number of clipboard retries.
     *
     * @return instance data.
     */
    public int getClipboardRetryTimes() {
        return clipboardRetryTimes;
    }

    /**
     * Get supported app markets.
     *
     * @return Map&lt;String, ReferrerProvider&gt; instance data.
     */
    public Map<String, ReferrerProvider> getMarketsProvider() {
        return marketsProvider;
    }

    /**
     * Whether the clipboard is always checked.
     *
     * @return AppLinking clipboard are set.
     */
    public boolean isClipboardAlways() {
        return isClipboardAlways;
    }

    /**
     * Whether the clipboard is checked.
     *
     * @return AppLinking Check clipboard function.
     */
    public boolean isClipboardCheck() {
        return isClipboardCheck;
    }

    /**
     * Whether the market check is enabled.
     *
     * @return AppLinking market check function.
     */
    public boolean isMarketCheck() {
        return isMarketCheck;
    }

    /**
     * AppLinking configuration for parameter settings.
     */
    public static class Builder {

        /**
         * Default setting enables clipboard detection.
         */
        public boolean isClipboardCheck = true;

        /**
         * Retry three times by default.
         */
        public int clipboardRetryTimes = 3;

        /**
         * The default retry interval is 200.
         */
        public long clipboardRetryDelayMillis = 200;

        /**
         * Always-on clipboard detection is disabled by default.
         */
        public boolean isClipboardAlways = false;

        /**
         * By default, the market check is enabled.
         */
        public boolean isMarketCheck = true;

        /**
         * Market providers keyed by market.
         */
        public final Map<String, ReferrerProvider> providerMap;

        /**
         * Each builder starts with its own empty provider map.
         */
        public Builder() {
            providerMap = new HashMap<>();
        }

        /**
         * Build class AppLinkingConfig.
         *
         * @return appLinkingConfig
         */
        private AppLinkingConfig build() {
            // Only the static initializer and asDefault() call build(), so a configuration can
            // take effect only by becoming the default.
            AppLinkingConfig config = new AppLinkingConfig();
            config.isClipboardCheck = this.isClipboardCheck;
            config.clipboardRetryTimes = this.clipboardRetryTimes;
            config.clipboardRetryDelayMillis = this.clipboardRetryDelayMillis;
            config.isClipboardAlways = this.isClipboardAlways;
            config.isMarketCheck = this.isMarketCheck;
            // The map is shared, not copied. Providers added to this builder after asDefault()
            // also appear in the active configuration.
            config.marketsProvider = this.providerMap;
            return config;
        }

        /**
         * Adds a referrer provider for a market.
         *
         * @param market   market data.
         * @param provider provider data.
         * @return this builder.
         */
        public Builder addMarketProvider(String market, ReferrerProvider provider) {
            // A market that is already present has its provider replaced. HashMap also accepts a
            // null market or a null provider.
            this.providerMap.put(market, provider);
            return this;
        }

        /**
         * Makes this configuration the default instance.
         */
        public void asDefault() {
            // Replaces the default for every later getInstance() call. Code that kept the previous
            // reference keeps its old values.
            INSTANCE = this.build();
        }

        /**
         * After the parsing set, the time for re-detection.
         *
         * @param delay delay data.
         * @return this builder.
         */
        public Builder setClipboardRetryDelayMillis(long delay) {
            // No range check is done, so zero or negative delays are stored as given.
            this.clipboardRetryDelayMillis = delay;
            return this;
        }

        /**
         * After the clipboard content fails to be parsed, the number of retries.
         *
         * @param retryTimes clipboardRetryTimes retryTimes data.
         * @return this builder.
         */
        public Builder setClipboardRetryTimes(int retryTimes) {
            // No range check is done, so zero or negative counts are stored as given.
            this.clipboardRetryTimes = retryTimes;
            return this;
        }

        /**
         * Disables the clipboard check.
         *
         * @return this builder.
         */
        public Builder setDisableClipboardCheck() {
            // Checks can only be switched off here. No method on this builder switches them back
            // on.
            this.isClipboardCheck = false;
            return this;
        }

        /**
         * Disables the market check.
         *
         * @return this builder.
         */
        public Builder setDisableMarketCheck() {
            this.isMarketCheck = false;
            return this;
        }

        /**
         * Set whether clipboard detection needs to be enhanced.
         *
         * @return this builder.
         */
        public Builder setEnableClipboardAlways() {
            // Can only be switched on here. No method turns always-on detection off again.
            this.isClipboardAlways = true;
            return this;
        }
    }
}
