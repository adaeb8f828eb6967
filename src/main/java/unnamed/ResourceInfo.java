package unnamed;

/**
 * 资源信息
 */
public class ResourceInfo {
    public String name; // 资源名称

    public String url; // URL

    /**
     * -1 marks an unset offset, and copyFrom never copies it.
     */
    public long offset = -1; // 偏移量

    /**
     * -1 marks an unset length, and copyFrom never copies it.
     */
    public long length = -1; // 长度

    public String extra; // 扩展信息

    public String remark; // 备注

    /**
     * 获取资源名。
     *
     * @return 资源名
     */
    public String getName() {
        return name;
    }

    /**
     * 设置偏移量。
     *
     * @param offset 新的偏移量
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * 设置资源名称
     *
     * @param name 新的资源名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 通过ResourceInfo对象填充，偏移量和长度仅在不为-1时复制。
     *
     * @param info ResourceInfo对象
     */
    public void copyFrom(ResourceInfo info) {
        // A null source leaves this object unchanged.
        if (info == null) {
            return;
        }

        // Example: copying from an info with offset -1 and length 20 keeps this offset and sets
        // length to 20.
        if (info.getOffset() != -1) {
            setOffset(info.getOffset());
        }

        if (info.getLength() != -1) {
            setLength(info.getLength());
        }

        // Text fields are always copied, so a null in info clears the value here.
        setName(info.getName());
        setUrl(info.getUrl());
        setExtra(info.getExtra());
        setRemark(info.getRemark());
    }

    /**
     * 获取URL。
     *
     * @return URL
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置长度。
     *
     * @param length 新的长度
     */
    public void setLength(long length) {
        this.length = length;
    }

    /**
     * 设置URL。
     *
     * @param url 新的URL
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取资源的偏移量。
     *
     * @return 资源的偏移量
     */
    public long getOffset() {
        return offset;
    }

    /**
     * 设置扩展信息
     *
     * @param extra 扩展信息
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 获取资源的长度。
     *
     * @return 资源的长度
     */
    public long getLength() {
        return length;
    }

    /**
     * 设置备注信息。
     *
     * @param remark 备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取扩展信息
     *
     * @return 扩展信息
     */
    public String getExtra() {
        return extra;
    }

    /**
     * 获取备注。
     *
     * @return 备注
     */
    public String getRemark() {
        return remark;
    }
}
