/*
 * Record for a package whose constructor takes six values but keeps only the package name, which
 * getName returns.
 */
package unnamed;

public class PackageRecord {

    public final String name;

    public PackageRecord( String packageName,
                          long pkgChildCount,
                          long pkgContentId,
                          long pkgSizeId,
                          String pkgIndexedFile,
                          String srcAppId ) {
        this.name = packageName;
    }

    public String getName() {
        return name;
    }
}
