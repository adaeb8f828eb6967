package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Dns 解析域名地址
 */
public interface DnsResolver {
    /**
     * 解析域名对应的ip地址
     *
     * @param hostname 访问的域名
     * @return ip地址列表
     */
    InetAddress[] resolveHost(String hostname) throws UnknownHostException;
}
