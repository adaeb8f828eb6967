package unnamed;

/**
 * 结果解析类
 */
public interface ItemResolver {
    /**
     * 获取解析结果
     */
    ByteTransform search(ByteSource2 bytes);

    /**
     * 获取查询关键字
     *
     * @return 关键字
     */
    String getKeyword();
}
