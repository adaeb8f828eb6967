/*
 * Adds a file or folder and everything FileCollector finds under it to a zip archive as one
 * AbstractZipOperation. countFiles and addFiles both build their file list through collectFiles.
 * addFiles also records the canonical root path in the ZipParameters before addEntries runs, and
 * ZipOperationParams bundles the source file with those ZipParameters.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Adds a folder and the files found under it to the zip file
 *
 * @see AbstractZipOperation
 *
 */
public class ZipFileOperation extends AbstractZipOperation<ZipFileOperation.ZipOperationParams> {

    public ZipFileOperation(ZipModel zipModel, char[] password,
            CentralDirectoryWriter centralDirectoryWriter, ZipOperationBuilder.Builder builder) {
        super(zipModel, password, centralDirectoryWriter, builder);
    }

    @Override
    public long countFiles(ZipFileOperation.ZipOperationParams parameters) throws CryptoException {
        List<File> filesToAdd =
                collectFiles(parameters);

        // collectFiles already adds the root when the flag is set, so this check keeps it from
        // being counted twice.
        if (ZipOperationParams.getZipParameters(parameters).isIncludeRootFolder()
                && !filesToAdd.contains(ZipOperationParams.getFile(parameters))) {
            filesToAdd.add(ZipOperationParams.getFile(parameters));
        }
        return countEntries(filesToAdd, ZipOperationParams.getZipParameters(parameters));
    }

    @Override
    public void addFiles(ZipFileOperation.ZipOperationParams parameters, ProgressTracker progressTracker)
            throws IOException {
        List<File> filesToAdd =
                collectFiles(parameters);

        // Must run before addEntries, which receives the same ZipParameters with the root path
        // set.
        saveCanonicalPath(parameters);

        addEntries(
                filesToAdd,
                progressTracker,
                ZipOperationParams.getZipParameters(parameters),
                parameters.model);
    }

    public final List<File> collectFiles(ZipFileOperation.ZipOperationParams parameters)
            throws CryptoException {
        List<File> filesToAdd =
                FileCollector.collect(
                        ZipOperationParams.getFile(parameters), ZipOperationParams.getZipParameters(parameters));

        // With the include-root flag, the folder itself is added to the collected files as an
        // entry too.
        if (ZipOperationParams.getZipParameters(parameters).isIncludeRootFolder()) {
            filesToAdd.add(ZipOperationParams.getFile(parameters));
        }
        return filesToAdd;
    }

    public final void saveCanonicalPath(ZipOperationParams parameters) throws IOException {
        String relativeFileNameToUse;
        File fileToAdd =
                ZipOperationParams.getFile(parameters);
        // With the include-root flag the root path is the canonical parent, so the folder's own
        // name stays below it; for example /data/a/dir gives /data/a with the flag and /data/a/dir
        // without it, and a file with no canonical parent falls back to itself.
        File folderToAdd =
                ZipOperationParams.getZipParameters(parameters).isIncludeRootFolder()
                        && fileToAdd.getCanonicalFile().getParentFile() != null
                                ? fileToAdd.getCanonicalFile().getParentFile()
                                : fileToAdd;

        relativeFileNameToUse = folderToAdd.getCanonicalPath();
        ZipOperationParams.getZipParameters(parameters)
                .setRootFolderPath(relativeFileNameToUse);
    }

    /**
     * Holds the file to add and its ZipParameters; the static getters simply read these fields.
     */
    public static class ZipOperationParams extends ZipModelHolder {
        public final File file;
        public final ZipParameters zipParameters;

        public ZipOperationParams(
                File file, ZipParameters zipParameters, DecodeOptions decodeOptions) {
            super(decodeOptions);
            this.file = file;
            this.zipParameters = zipParameters;
        }

        public static ZipParameters getZipParameters(ZipOperationParams params) {
            return params.zipParameters;
        }

        public static File getFile(ZipOperationParams params) {
            return params.file;
        }
    }
}
