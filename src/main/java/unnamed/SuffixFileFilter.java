package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files of a crash directory whose names end with the suffix.
 */
public class SuffixFileFilter implements FilenameFilter {
    private final String suffix;

    public SuffixFileFilter(CrashFileManager owner, String suffix) {
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name != null && name.endsWith(suffix);
    }
}
