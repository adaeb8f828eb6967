/*
 * Card data item with a title, subtitle, rank, count, icon and link URLs, and an optional bitmap,
 * built through the nested Builder2. The builder's chained setters fill its own fields. build
 * passes the builder to the constructor, which copies each value out through the builder's static
 * getters. The item exposes getters only, but its fields are public and can still be assigned
 * directly.
 */
package unnamed;

import android.graphics.Bitmap;

public class CardInfo3 {
    /**
     * Java serialization skips this transient field, so a deserialized item has a null bitmap.
     */
    public transient Bitmap bitmap;
    public String detailUrl;
    public String iconUrl;
    public int count;
    public int rank;
    public String subtitle;
    public String title;
    public String wapUrl;

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getCount() {
        return this.count;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getWapUrl() {
        return this.wapUrl;
    }

    public int getRank() {
        return this.rank;
    }

    /**
     * Fields left unset keep Java defaults: null strings and bitmap, and zero count and rank.
     */
    public static class Builder2 {
        public Bitmap bitmap;
        public String detailUrl;
        public String iconUrl;
        public int count;
        public int rank;
        public String subtitle;
        public String title;
        public String wapUrl;

        public Builder2 setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder2 setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
            return this;
        }

        public Builder2 setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder2 setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder2 setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder2 setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder2 setWapUrl(String wapUrl) {
            this.wapUrl = wapUrl;
            return this;
        }

        public Builder2 setRank(int rank) {
            this.rank = rank;
            return this;
        }

        /**
         * Each call builds a new item from the builder's current values. One builder can therefore
         * produce several items, and later setter calls do not change items already built.
         */
        public CardInfo3 build() {
            return new CardInfo3(this);
        }

        /**
         * Static accessors the CardInfo3 constructor uses to read the builder's fields.
         */
        public static Bitmap getBitmap(Builder2 builder) {
            return builder.bitmap;
        }

        public static String getDetailUrl(Builder2 builder) {
            return builder.detailUrl;
        }

        public static String getIconUrl(Builder2 builder) {
            return builder.iconUrl;
        }

        public static int getCount(Builder2 builder) {
            return builder.count;
        }

        public static String getSubtitle(Builder2 builder) {
            return builder.subtitle;
        }

        public static String getTitle(Builder2 builder) {
            return builder.title;
        }

        public static String getWapUrl(Builder2 builder) {
            return builder.wapUrl;
        }

        public static int getRank(Builder2 builder) {
            return builder.rank;
        }
    }

    /**
     * Copies all eight values; the bitmap is copied by reference, so item and builder share one
     * Bitmap object.
     */
    public CardInfo3(Builder2 builder) {
        this.bitmap = Builder2.getBitmap(builder);
        this.rank = Builder2.getRank(builder);
        this.title = Builder2.getTitle(builder);
        this.subtitle = Builder2.getSubtitle(builder);
        this.count = Builder2.getCount(builder);
        this.detailUrl = Builder2.getDetailUrl(builder);
        this.iconUrl = Builder2.getIconUrl(builder);
        this.wapUrl = Builder2.getWapUrl(builder);
    }
}
