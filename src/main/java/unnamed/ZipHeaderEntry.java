package unnamed;

/**
 * Archive entry preset to the local file header signature, with a mutable flag recording whether
 * its data is encrypted.
 */
public class ZipHeaderEntry extends ArchiveEntry {
    public boolean isEncrypted;

    public ZipHeaderEntry() {
        setSignature(ExtraRecordSignature.LOCAL_FILE_HEADER);
    }

    public void setEncrypted(boolean encrypted) {
        this.isEncrypted = encrypted;
    }

    public boolean getEncrypted() {
        return this.isEncrypted;
    }
}
