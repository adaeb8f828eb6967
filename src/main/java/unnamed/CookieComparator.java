/*
 * Orders cookies by name, then by domain ignoring case, then by path, so cookies with the same
 * name, domain and path compare as equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public class CookieComparator implements Serializable, Comparator<Cookie2> {

    public static final long serialVersionUID = 4466565437490631532L;

    @Override
    public int compare(Cookie2 cookie, Cookie2 cookie2) {
        String name = cookie.getName();
        String name2 = cookie2.getName();
        // Names are compared case-sensitively; a null name on the first cookie throws
        // NullPointerException.
        int compareTo = name.compareTo(name2);
        if (compareTo == 0) {
            String domain = cookie.getDomain();
            if (domain == null) {
                domain = "";
            } else if (domain.indexOf(46) == -1) {
                domain = domain + ".local";
            }
            String domain2 = cookie2.getDomain();
            if (domain2 == null) {
                domain2 = "";
            } else if (domain2.indexOf(46) == -1) {
                domain2 = domain2 + ".local";
            }
            compareTo = domain.compareToIgnoreCase(domain2);
        }
        if (compareTo != 0) {
            return compareTo;
        }
        String path = cookie.getPath();
        // A missing path counts as "/", so a null path and "/" compare equal.
        if (path == null) {
            path = "/";
        }
        String path2 = cookie2.getPath();
        return path.compareTo(path2 == null ? "/" : path2);
    }
}
