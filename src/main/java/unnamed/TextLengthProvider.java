package unnamed;

/**
 * 文本长度抽象接口。
 */
public interface TextLengthProvider {
    /**
     * 获取文本长度。
     *
     * @return 文本长度
     */
    int length();
}
