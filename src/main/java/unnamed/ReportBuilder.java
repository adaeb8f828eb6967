/*
 * Mutable holder for report fields (name, url, channel, source, tag, id, type, extra and an
 * integer code), filled by chained setters that each return the same instance. Example:
 * ReportBuilder.create().setName("n").setCode(2) leaves url and the other strings null and sets
 * code to 2. The fields are public, so they can also be read or written directly.
 */
package unnamed;

public class ReportBuilder {
    public String name;
    public String url;
    public String channel;
    public String source;
    public String tag;
    public String id;
    public String type;
    public String extra;
    /**
     * Defaults to 0 when setCode is never called.
     */
    public int code;

    /**
     * Returns a new instance on every call, so nothing is shared between builders.
     */
    public static ReportBuilder create() {
        return new ReportBuilder();
    }

    public String getUrl() {
        return url;
    }

    public ReportBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ReportBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getName() {
        return name;
    }

    public ReportBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public ReportBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getSource() {
        return source;
    }

    public ReportBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public String getType() {
        return type;
    }

    public ReportBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public ReportBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public int getCode() {
        return code;
    }

    public ReportBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public ReportBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }

}
