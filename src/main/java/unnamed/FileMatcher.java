/*
 * Decides whether a given File is accepted; implementations supply the test.
 */
package unnamed;

import java.io.File;

public interface FileMatcher {
    boolean matches(File file);
}
