/*
 * Basic authentication state that is filled by one challenge and then read to build the
 * credentials header. processChallenge records whether the challenge came from a proxy, checks the
 * scheme token and stores the challenge parameters. authenticate later uses the proxy flag to
 * choose the header name. getRealm and isComplete only report what the last successful challenge
 * stored.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Basic authentication: user name and password joined by ':' in the given charset (ASCII when
 * none), Base64 encoded.
 */
public class CharsetAuthScheme implements AuthScheme {
    /**
     * Never null after construction, because a null argument falls back to US-ASCII.
     */
    public final Charset charset;
    /**
     * Keys are lower-cased names, and the map is emptied at the start of each parse so parameters
     * from an earlier challenge do not linger.
     */
    public final Map<String, String> params = new HashMap<>();
    /**
     * Set only by processChallenge. It decides between Authorization and Proxy-Authorization in
     * authenticate.
     */
    public boolean proxy;
    public boolean complete;

    public CharsetAuthScheme() {
        this(null);
    }

    public CharsetAuthScheme(final Charset charset) {
        this.charset = charset != null ? charset : StandardCharsets.US_ASCII;
    }

    /**
     * Takes a WWW-Authenticate or Proxy-Authenticate header whose value starts with "Basic" and
     * keeps its parameters, such as the realm, by lower-case name.
     */
    @Override
    public void processChallenge(final Cookie header) throws ApplicationException {
        Args.notNull(header, "Header");
        final String name = header.getName();
        // The header name is matched without regard to case. On any other name the exception is
        // thrown before proxy, params or complete change.
        if (name.equalsIgnoreCase("WWW-Authenticate")) {
            this.proxy = false;
        } else if (name.equalsIgnoreCase("Proxy-Authenticate")) {
            this.proxy = true;
        } else {
            throw new ApplicationException("Unexpected header name: " + name);
        }
        final String value = header.getValue().trim();
        int end = 0;
        // Scans to the first whitespace to isolate the scheme token. For "Basic realm=\"x\"", end
        // becomes 5 and the scheme is "Basic".
        while (end < value.length() && !HeaderValueParser.isWhitespace(value.charAt(end))) {
            end++;
        }
        final String scheme = value.substring(0, end);
        // Compared without regard to case against "basic", so "BASIC" and "Basic" are both
        // accepted.
        if (!scheme.equalsIgnoreCase(getSchemeName())) {
            throw new ApplicationException("Invalid scheme identifier: " + scheme);
        }
        this.params.clear();
        // Parsing starts at the cursor just after the scheme token, so the token itself is not
        // read as a parameter.
        for (final Parameterized element : BasicHeaderValueParser.INSTANCE.parseElements(new TextSource(value),
                new ParserCursor(end, value.length()))) {
            // Parameter names that differ only by case collapse into one key, and the last one
            // parsed wins.
            this.params.put(element.getName().toLowerCase(Locale.ROOT), element.getValue());
        }
        // Reached only when the header name, the scheme and the parse all succeed.
        this.complete = true;
    }

    /**
     * Returns the Authorization (or, after a proxy challenge, Proxy-Authorization) header.
     */
    @Override
    @Deprecated
    public Cookie authenticate(final AuthCredentials credentials, final ConfigSource request) throws ServiceException {
        Args.notNull(credentials, "Credentials");
        final String password = credentials.getPassword();
        // A null password becomes the literal text "null" rather than an empty string.
        final String pair = credentials.getUserPrincipal().getName() + ":" + (password == null ? "null" : password);
        // The configured charset decides how characters outside ASCII are turned into bytes before
        // Base64 encoding.
        final String token = Base64.getEncoder().encodeToString(pair.getBytes(this.charset));
        return new BasicHeader(new TextSource((this.proxy ? "Proxy-Authorization" : "Authorization") + ": Basic " + token));
    }

    @Override
    public String getRealm() {
        // Null before any challenge, or when the challenge carried no realm.
        return this.params.get("realm");
    }

    @Override
    public String getSchemeName() {
        return "basic";
    }

    @Override
    public boolean isComplete() {
        return this.complete;
    }

    @Override
    public boolean isConnectionBased() {
        // Answers are not tied to one connection, so every request carries its own header.
        return false;
    }
}
