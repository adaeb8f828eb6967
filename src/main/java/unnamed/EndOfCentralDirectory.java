/*
 * Mutable holder for one record whose signature is fixed to END_OF_CENTRAL_DIRECTORY at
 * construction. It keeps two disk numbers, two entry counts, the central directory's size and
 * offset, and a comment, each through plain getters and setters. Callers fill or read it field by
 * field.
 */
package unnamed;

public class EndOfCentralDirectory extends BaseRecord {
    public int totalEntries;
    public int centralDirDisk;
    public int diskNumber;
    public int entriesOnDisk;
    public long centralDirSize;
    public long centralDirOffset;
    /**
     * Starts empty and can never become null, because setComment ignores null.
     */
    public String comment = "";

    public EndOfCentralDirectory() {
        // Every instance carries this signature before any field is set, so the record type does
        // not depend on the caller.
        setSignature(ExtraRecordSignature.END_OF_CENTRAL_DIRECTORY);
    }

    public void setDiskNumber(int diskNumber) {
        this.diskNumber = diskNumber;
    }

    public void setCentralDirOffset(long centralDirOffset) {
        this.centralDirOffset = centralDirOffset;
    }

    public void setComment(String comment) {
        // A null argument leaves the previous comment in place instead of clearing it.
        if (comment != null) {
            this.comment = comment;
        }
    }

    public String getComment() {
        return comment;
    }

    public void setCentralDirDisk(int centralDirDisk) {
        this.centralDirDisk = centralDirDisk;
    }

    public void setCentralDirSize(long centralDirSize) {
        this.centralDirSize = centralDirSize;
    }

    public int getDiskNumber() {
        return diskNumber;
    }

    public void setReserved(int reserved) {
    }

    public int getCentralDirDisk() {
        return centralDirDisk;
    }

    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }

    public long getCentralDirOffset() {
        return centralDirOffset;
    }

    public void setEntriesOnDisk(int entriesOnDisk) {
        this.entriesOnDisk = entriesOnDisk;
    }

    public long getCentralDirSize() {
        return centralDirSize;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    public int getEntriesOnDisk() {
        return entriesOnDisk;
    }
}
