/*
 * Archive task that adds a list of files, with directories expanded, to a zip model. computeSize
 * totals the given files under the filter. extract validates the filter, gathers the full file
 * list, and passes it to the inherited add step together with the tracker, the filter and the zip
 * config from the parameters.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ZipFileCollector extends AddFilesTask<ZipFileCollector.CollectParams> {

    public ZipFileCollector(ZipModel zipModel, char[] password, CentralDirectoryWriter headerWriter,
        ZipOperationBuilder.Options progressMonitor) {
        super(zipModel, password, headerWriter, progressMonitor);
    }

    @Override
    public long computeSize(CollectParams params) throws CryptoException {
        return computeTotalSize(CollectParams.getFiles(params), CollectParams.getFilter(params));
    }

    @Override
    public ProgressTracker.Task getProgress() {
        return super.getProgress();
    }

    @Override
    public void extract(CollectParams params, ProgressTracker tracker) throws IOException {
        validateParameters(CollectParams.getFilter(params));
        addFilesToZip(collectFiles(params), tracker, CollectParams.getFilter(params), params.config);
    }

    /**
     * Keeps each given file in input order, each followed by the files listed under it when it is
     * a directory. In INCLUDE_LINK_ONLY mode a directory is added as itself only. Duplicates are
     * not removed.
     */
    public final List<File> collectFiles(CollectParams params) throws CryptoException {
        List<File> list = new ArrayList<>();
        for (File file : (List<File>) CollectParams.getFiles(params)) {
            list.add(file);
            boolean dir = ZipFileUtils.isDirectory(file);
            boolean notLinkOnly =
                    !FilterOptions.FilterMode.INCLUDE_LINK_ONLY.equals(CollectParams.getFilter(params).getFilterMode());
            if (dir && notLinkOnly) {
                list.addAll(ZipFileUtils.listFiles(file, CollectParams.getFilter(params)));
            }
        }
        return list;
    }

    /**
     * Bundle of input files and filter options. The compression config goes to the base class, and
     * extract reads it back as config.
     */
    public static class CollectParams extends TaskParameters {
        public final List<File> files;
        public final FilterOptions filter;

        public CollectParams(List<File> files, FilterOptions filter, ZipConfig compressParams) {
            super(compressParams);
            this.files = files;
            this.filter = filter;
        }

        public static FilterOptions getFilter(CollectParams params) {
            return params.filter;
        }

        public static List getFiles(CollectParams params) {
            return params.files;
        }
    }
}
