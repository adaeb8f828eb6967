package unnamed;

/**
 * Base of stored records: a record may carry a signature, and a database record may expire.
 * By default a record never expires (expire time 0, no condition).
 */
public abstract class BaseRecord {
    private ExtraRecordSignature signature;

    public void setSignature(ExtraRecordSignature signature) {
        this.signature = signature;
    }

    public long getExpireTime() {
        return 0L;
    }

    public String getExpireCondition() {
        return null;
    }
}
