/*
 * Supplies static helpers for matching a host against an X.509 certificate. They read the common
 * name from a subject distinguished name, collect the DNS and IP subject alternative names, and
 * turn a host name into its address form. The class is abstract, so the HostnameVerifier check
 * itself is left to subclasses.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;

public abstract class CertificateHostnameVerifier implements HostnameVerifier
{
    /**
     * Extracts the "cn" value from a distinguished name, taking the last one
     * in the list of attributes.
     */
    public static String extractCommonName(String subjectDN) throws SSLException
    {
        if (subjectDN == null)
        {
            return null;
        }
        try
        {
            // getRdns lists the rightmost RDN at index 0, so walking down from the end checks the
            // leftmost RDN of the string first; for "CN=a, CN=b" the result is "a".
            LdapName ldapDN = new LdapName(subjectDN);
            List<?> rdns = ldapDN.getRdns();
            for (int i = rdns.size() - 1; i >= 0; i--)
            {
                Rdn rdn = (Rdn) rdns.get(i);
                javax.naming.directory.Attributes attributes = rdn.toAttributes();
                javax.naming.directory.Attribute cn = attributes.get("cn");
                if (cn != null)
                {
                    try
                    {
                        Object value = cn.get();
                        // A CN with no readable value is skipped, and the scan moves on to the
                        // next RDN instead of failing.
                        if (value != null)
                        {
                            return value.toString();
                        }
                    }
                    catch (NoSuchElementException | NamingException ignore)
                    {
                        // no-op
                    }
                }
            }
            // A DN with no CN gives null; only a DN that cannot be parsed becomes an SSLException.
            return null;
        }
        catch (InvalidNameException e)
        {
            throw new SSLException(subjectDN + " is not a valid X500 distinguished name");
        }
    }

    /**
     * @return list of subjectAlt DNS names or IPs from the client cert
     */
    public static List<SubjectName> getSubjectAltNames(X509Certificate cert)
    {
        try
        {
            final Collection<List<?>> entries = cert.getSubjectAlternativeNames();
            if (entries == null)
            {
                return Collections.emptyList();
            }
            final List<SubjectName> result = new ArrayList<SubjectName>();
            for (List<?> entry : entries)
            {
                // Each entry is a [type, value] list, and entries shorter than two are ignored;
                // types follow GeneralName numbering, where 2 is dNSName and 7 is iPAddress.
                final Integer type = entry.size() >= 2 ? (Integer) entry.get(0) : null;
                if (type != null)
                {
                    if (type == 2 || type == 7)
                    {
                        // DNS or IP
                        final Object value = entry.get(1);
                        // Only string values are kept, so byte-array values never reach the
                        // result.
                        if (value instanceof String)
                        {
                            result.add(new SubjectName((String) value, type));
                        }
                        else if (value instanceof byte[])
                        {
                            // encoded forms are skipped
                        }
                    }
                }
            }
            return result;
        }
        catch (CertificateParsingException e)
        {
            // A certificate whose alternative-name extension cannot be parsed is treated like one
            // that has none.
            return Collections.emptyList();
        }
    }

    /**
     * Converts InetAddress.getHostName() style addresses to InetAddress.getHostAddress()
     * or returns the original address.
     */
    public static String normalizeHost(String hostname)
    {
        if (hostname == null)
        {
            return hostname;
        }
        try
        {
            // Names may trigger a DNS lookup, and IP literals come back in canonical form: "::1"
            // becomes "0:0:0:0:0:0:0:1". A name that cannot be resolved is returned unchanged.
            return InetAddress.getByName(hostname).getHostAddress();
        }
        catch (final UnknownHostException ignore)
        {
            return hostname;
        }
    }
}
