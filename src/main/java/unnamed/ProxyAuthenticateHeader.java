/*
 * Describes the Proxy-Authenticate header tied to status 407, whose values are all values held by
 * the given config data.
 */
package unnamed;

import java.util.Collection;

public class ProxyAuthenticateHeader extends HttpStatusHeader {

    static {
        new ProxyAuthenticateHeader();
    }

    public ProxyAuthenticateHeader() {
        super(407, "Proxy-Authenticate");
    }

    @Override
    public Collection<String> getValues(ConfigData configData) {
        return configData.getAllValues();
    }
}
