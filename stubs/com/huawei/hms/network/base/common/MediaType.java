// Stand-in for the HMS network kit's MediaType: a parsed "type/subtype; charset=..." (OkHttp's parser).
package com.huawei.hms.network.base.common;

public final class MediaType {
    private final okhttp3.MediaType type;

    private MediaType(okhttp3.MediaType type) {
        this.type = type;
    }

    /** The media type, or null when the text is not one. */
    public static MediaType parse(String text) {
        okhttp3.MediaType parsed = text == null ? null : okhttp3.MediaType.parse(text);
        return parsed == null ? null : new MediaType(parsed);
    }

    public String type() {
        return type.type();
    }

    public String subtype() {
        return type.subtype();
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
