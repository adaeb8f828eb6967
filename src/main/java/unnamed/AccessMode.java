package unnamed;

/**
 * 访问模式
 *
 */
public enum AccessMode {
    /**
     * 只读模式
     */
    READ("r"),

    /**
     * 读写模式
     */
    WRITE("rw");

    /**
     * Mode string carried by each constant: "r" for READ, "rw" for WRITE.
     */
    public String value;

    /**
     * 构造方法
     */
    AccessMode(String value) {
        this.value = value;
    }

    /**
     * 获取模式字符串
     *
     * @return 模式对应的字符串（如 r、rw）
     */
    public String getValue() {
        return value;
    }
}
