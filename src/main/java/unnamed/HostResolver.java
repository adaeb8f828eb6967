package unnamed;

import java.io.IOException;
import java.net.InetAddress;

/**
 * host解析器(废弃)
 */
@Deprecated
public interface HostResolver {

    /**
     * Resolves the given hostname to an {@link InetAddress}.
     *
     * @param host the hostname
     * @return the resolved address
     *
     * @throws IOException if the given hostname cannot be resolved
     */
    InetAddress resolve(String host) throws IOException;
}
