package unnamed;

public class ZipHeaderEntry extends BaseHeaderEntry {
    public boolean isEncrypted;

    /**
     * New entries start at the local file header level and are unencrypted by default.
     */
    public ZipHeaderEntry() {
        setLevel(ExtraRecordSignature.LOCAL_FILE_HEADER);
    }

    public void setEncrypted(boolean z) {
        this.isEncrypted = z;
    }

    public boolean getEncrypted() {
        return this.isEncrypted;
    }
}
