package unnamed;

/**
 * HTTP请求行
 *
 */
public interface RequestLine {

    /**
     * 获取HTTP方法
     *
     * @return HTTP方法
     */
    String getMethod();

    /**
     * 获取协议版本
     *
     * @return 协议版本
     */
    ProtocolVersion getProtocolVersion();

    /**
     * 获取HTTP请求链接
     *
     * @return HTTP请求链接
     */
    String getUri();
}
