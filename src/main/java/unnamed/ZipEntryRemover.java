/*
 * Removes named entries from a non-split zip archive by rewriting it into a temporary file.
 * Central directory headers are visited in order: bytes of kept entries are copied to the output,
 * while removed entries are skipped and the remaining offsets and end records are adjusted. The
 * edited central directory is written last. cleanupFile is then told whether the whole pass
 * succeeded, which decides what happens to the temporary file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class ZipEntryRemover extends ZipOperation<ZipEntryRemover.RemoveEntriesParams> {
    public final ZipModel zipModel;
    public final CentralDirectoryWriter centralDirectoryWriter;

    /**
     * Names to remove; a name ending in a slash also removes every entry under that prefix.
     */
    public static class RemoveEntriesParams extends ZipModelHolder {
        public final List<String> fileNames;

        public RemoveEntriesParams(List<String> fileNames, DecodeOptions decodeOptions) {
            super(decodeOptions);
            this.fileNames = fileNames;
        }

        public static List getFileNames(RemoveEntriesParams params) {
            return params.fileNames;
        }
    }

    public ZipEntryRemover(ZipModel zipModel, CentralDirectoryWriter centralDirectoryWriter, ZipTask.TaskConfig operationConfiguration) {
        super(operationConfiguration);
        this.zipModel = zipModel;
        this.centralDirectoryWriter = centralDirectoryWriter;
    }

    /**
     * Throws instead of returning Long.MIN_VALUE unchanged, because that value has no positive
     * long counterpart.
     */
    public final long negate(long value) {
        if (value == Long.MIN_VALUE) {
            throw new ArithmeticException("long overflow");
        }
        return -value;
    }

    @Override
    public long getProgressSize(RemoveEntriesParams param) {
        // The progress total is the size of the whole archive file in bytes.
        return zipModel.getZipFile().length();
    }

    @Override
    public ProgressTracker.Task getUpdateMode() {
        return ProgressTracker.Task.REMOVE_ENTRY;
    }

    @Override
    public void removeEntries(RemoveEntriesParams removeParams, ProgressTracker t)
            throws IOException {

        if (zipModel.isSplitArchive()) {
            throw new CryptoException("This is a split archive. Zip file format "
                    + "does not allow updating split/spanned files");
        }

        // Names without a matching header are dropped. If none remain, the archive is left
        // untouched and no temporary file is made.
        List<String> fileNameList = filterExistingNames(removeParams.fileNames);
        if (fileNameList.isEmpty()) {
            return;
        }

        File tempFile = getTemporaryFile(zipModel.getZipFile().getPath());
        boolean success = false;

        try (ZipOutputStream zipOutputStream = new ZipOutputStream(tempFile);
             RandomAccessFile inputFile = new RandomAccessFile(zipModel.getZipFile(), AccessMode.READ.getValue())) {

            long currentOffset = 0;
            // The loop walks this list rather than the central directory's own list, which is
            // edited during removal.
            List<CentralDirectoryHeader> allHeaders = copyHeaderList(zipModel.getCentralDirectory().getFileHeaders());

            for (CentralDirectoryHeader centralDirectoryHeader : allHeaders) {
                long entrySize = getNextEntryOffset(allHeaders,
                        centralDirectoryHeader, zipModel) - zipOutputStream.getFilePointer();

                if (matchesEntryName(centralDirectoryHeader, fileNameList)) {
                    updateHeadersAfterRemoval(allHeaders, centralDirectoryHeader, entrySize);
                    if (!zipModel.getCentralDirectory().getFileHeaders().remove(centralDirectoryHeader)) {
                        throw new CryptoException(
                                "Could not remove entry from list of central directory headers");
                    }
                    // The input position advances past removed entries as well, so the next kept
                    // entry is read from its own start.
                    currentOffset += entrySize;
                } else {
                    super.copyFile(inputFile, zipOutputStream, currentOffset, entrySize, t, removeParams.model.getAesKeyStrength());
                    currentOffset += entrySize;
                }
                // Checked after every entry, so a cancellation stops before the central directory
                // is written and success stays false.
                checkCancelled();
            }
            centralDirectoryWriter.writeCentralDirectory(zipModel, zipOutputStream, removeParams.model.getEncryptionMethod());
            success = true;
        } finally {
            // Runs on every exit path, including exceptions, with success true only after the
            // central directory was written.
            cleanupFile(success, zipModel.getZipFile(), tempFile);
        }
    }

    /**
     * Passes the negated size to updateOffsets and subtracts it from the central directory size.
     * It also lowers the entries-on-disk count by one, and the total count only while it is
     * positive. Zip64 archives get their end record and locator offset adjusted the same way.
     */
    public final void updateHeadersAfterRemoval(List<CentralDirectoryHeader> allHeaders, CentralDirectoryHeader header, long diff)
            throws CryptoException {

        updateOffsets(allHeaders, zipModel, header, negate(diff));
        EndOfCentralDirectory end = zipModel.getEndOfCentralDirectory();
        end.setCentralDirSize(end.getCentralDirSize() - diff);
        end.setEntriesOnDisk(end.getEntriesOnDisk() - 1);
        if (end.getTotalEntries() > 0) {
            end.setTotalEntries(end.getTotalEntries() - 1);
        }
        if (zipModel.isZip64()) {
            zipModel.getZip64EndRecord().setCentralDirSize(zipModel.getZip64EndRecord().getCentralDirSize() - diff);
            zipModel.getZip64EndRecord().setTotalEntries(zipModel.getZip64EndRecord().getTotalEntries() - 1L);

            zipModel.getZip64Locator().setEndRecordOffset(zipModel.getZip64Locator().getEndRecordOffset() - diff);
        }
    }

    /**
     * Example: the name docs/ matches docs/ and docs/a.txt, while a.txt matches only an entry
     * named exactly a.txt.
     */
    public final boolean matchesEntryName(CentralDirectoryHeader header, List<String> fileNameList) {
        for (String fileName : fileNameList) {
            if (fileName.endsWith("/") && header.getFileName().startsWith(fileName)) {
                return true;
            } else if (header.getFileName().equals(fileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the input order, and a name listed twice is kept twice. Each lookup goes through
     * ZipEntryLookup.findHeader.
     */
    public final List<String> filterExistingNames(List<String> fileNames) throws CryptoException {
        List<String> resultList = new ArrayList<>();
        for (String fileName : fileNames) {
            if (ZipEntryLookup.findHeader(zipModel, fileName) != null) {
                resultList.add(fileName);
            }
        }
        return resultList;
    }

}
