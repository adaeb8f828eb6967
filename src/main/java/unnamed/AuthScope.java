/*
 * Describes the host, port, realm and authentication scheme that a set of credentials applies to,
 * where null for a text field or -1 for the port acts as a wildcard. Both constructors normalize
 * input: the host is lowercased, the scheme uppercased and any negative port turned into ANY_PORT,
 * so comparisons ignore the case of those two fields. match scores how closely two scopes fit and
 * returns -1 on a conflict, while equals and hashCode compare all four fields exactly, treating
 * wildcards as ordinary values.
 */
package unnamed;

import java.util.Locale;

/**
 * 身份验证范围
 *
 */
public class AuthScope {

    /**
     * 任何主机
     */
    public static final String ANY_HOST = null;

    /**
     * 任何端口
     */
    public static final int ANY_PORT = -1;

    /**
     * 任何 realm
     */
    public static final String ANY_REALM = null;

    /**
     * 任何算法
     */
    public static final String ANY_SCHEME = null;

    /**
     * 身份验证的主机名
     */
    public final String host;

    /**
     * 端口
     */
    public final int port;

    /**
     * realm
     */
    public final String realm;

    /**
     * schema
     */
    public final String scheme;

    /**
     * 默认实例
     */
    public static final AuthScope ANY = new AuthScope(ANY_HOST, ANY_PORT, ANY_REALM, ANY_SCHEME);

    /**
     * 为给定的主机、端口、realm 和身份验证方案创建一个新的credentials范围对象。
     *
     * @param host 身份验证服务器的host，可以是AuthScope#ANY_HOST，相当于通配符，匹配任何host
     * @param port 身份验证服务器的port，可以是AuthScope#ANY_PORT，相当于通配符，匹配任何port
     * @param realm 身份验证服务器的realm，可以是AuthScope#ANY_REALM，相当于通配符，匹配任何realm
     * @param schema 身份验证方案，可以是AuthScope#ANY_SCHEME，相当于通配符，匹配任何方案
     */
    public AuthScope(final String host, int port, final String realm, final String schema) {
        // For example, port -5 becomes -1 and host "Example" becomes "example"; a null host or
        // scheme stays null, meaning any.
        this.host = (host == null) ? ANY_HOST : host.toLowerCase(Locale.ROOT);
        this.port = (port < 0) ? ANY_PORT : port;
        this.realm = (realm == null) ? ANY_REALM : realm;
        this.scheme = (schema == null) ? ANY_SCHEME : schema.toUpperCase(Locale.ROOT);
    }

    /**
     * 为指定的主机端口、realm 和身份验证方案创建身份验证范围。
     *
     * @param host 身份验证的主机，不能为空
     * @param realm 身份验证的领域，可以是AuthScope#ANY_REALM ，它作为通配符
     * @param schema 身份验证方案，可以是 AuthScope#ANY_SCHEME ，它作为通配符
     */
    public AuthScope(final HttpHost host, final String realm, final String schema) {
        // The host is required here; only realm and scheme may be wildcards, though a negative
        // port from the HttpHost still becomes ANY_PORT.
        Args.notNull(host, "Host");
        this.host = host.getHostName().toLowerCase(Locale.ROOT);
        this.port = host.getPort() < 0 ? ANY_PORT : host.getPort();
        this.realm = realm == null ? ANY_REALM : realm;
        this.scheme = schema == null ? ANY_SCHEME : schema.toUpperCase(Locale.ROOT);
    }

    /**
     * 检测给定的authentication scope参数是否与这个authentication scope 匹配。
     *
     * @param that 要与此身份验证范围匹配的身份验证范围
     * @return 匹配分数
     */
    public int match(final AuthScope that) {
        // Each matching field adds a weight, scheme 1, realm 2, port 4, host 8, so a host match
        // outranks all lower fields together; two wildcards count as equal and add the weight, one
        // wildcard adds nothing, and two set but different values return -1. Example: BASIC, any
        // realm, 80, h against BASIC, realm r, 80, h gives 1 + 0 + 4 + 8 = 13, while ports 80 and
        // 443 give -1.
        int factor = 0;
        if (LangUtils.areEqual(this.scheme, that.scheme)) {
            factor +=1;
        } else {
            // The ANY constants for text fields are null, so these reference checks ask whether
            // either side is a wildcard.
            if (this.scheme != ANY_SCHEME && that.scheme != ANY_SCHEME) {
                return -1;
            }
        }
        if (LangUtils.areEqual(this.realm, that.realm)) {
            factor += 2;
        } else {
            if (this.realm != ANY_REALM && that.realm != ANY_REALM) {
                return -1;
            }
        }
        if (this.port == that.port) {
            factor += 4;
        } else {
            if (this.port != ANY_PORT && that.port != ANY_PORT) {
                return -1;
            }
        }
        if (LangUtils.areEqual(this.host, that.host)) {
            factor += 8;
        } else {
            if (this.host != ANY_HOST && that.host != ANY_HOST) {
                return -1;
            }
        }
        return factor;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof AuthScope)) {
            return super.equals(o);
        }
        final AuthScope that = (AuthScope)o;
        // Wildcards compare as plain values here, so a scope with any realm is not equal to one
        // with a named realm even though match accepts the pair.
        return LangUtils.areEqual(this.host, that.host)
                && this.port == that.port
                && LangUtils.areEqual(this.realm, that.realm)
                && LangUtils.areEqual(this.scheme, that.scheme);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal scopes hash alike.
        int hash = 17;
        hash = LangUtils.hash(hash, this.host);
        hash = LangUtils.hash(hash, this.port);
        hash = LangUtils.hash(hash, this.realm);
        hash = LangUtils.hash(hash, this.scheme);
        return hash;
    }

    @Override
    public String toString() {
        // Produces, for example, BASIC 'r'@h:80; a null realm prints <any realm>, and host and
        // port are left out when they are wildcards.
        final StringBuilder buffer = new StringBuilder();
        if (this.scheme != null) {
            buffer.append(this.scheme.toUpperCase(Locale.ROOT));
            buffer.append(' ');
        }
        if (this.realm != null) {
            buffer.append('\'');
            buffer.append(this.realm);
            buffer.append('\'');
        } else {
            buffer.append("<any realm>");
        }
        if (this.host != null) {
            buffer.append('@');
            buffer.append(this.host);
            if (this.port >= 0) {
                buffer.append(':');
                buffer.append(this.port);
            }
        }
        return buffer.toString();
    }

}
