/*
 * Two-value enum that tells a target apart from a proxy.
 */
package unnamed;

public enum ProxyType {
    TARGET, PROXY
}
