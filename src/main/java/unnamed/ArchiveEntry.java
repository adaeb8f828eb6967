/*
 * Mutable holder for one archive entry's metadata: name, sizes, CRC, offset, flags, level, type,
 * and compression and encryption settings, plus optional raw bytes, child records and an AES
 * extra-data record. Every field is public and also has plain setters and getters, so callers may
 * use either. Equality and hashing go by name alone. Two entries with the same name therefore
 * count as the same key in hash-based collections, whatever their other fields hold.
 */
package unnamed;

import java.util.List;

public abstract class ArchiveEntry extends BaseRecord {
    /**
     * CRC, compressed size and offset start at 0 until a setter or direct write changes them.
     */
    public long crc = 0;

    public long compressedSize = 0;

    public long offset = 0;

    public boolean compressed;

    public String name;

    public long size;

    public boolean directory;

    public byte[] data;

    public boolean encrypted;

    public int type;

    public ExtendedInfo method;

    public int level;

    public int flags;

    public List<PayloadRecord> children;

    public CompressionMethod group;

    /**
     * Defaults to NONE, so an entry whose mode is never set reports no encryption rather than
     * null.
     */
    public EncryptionMethod mode = EncryptionMethod.NONE;

    public AesExtraDataRecord parent;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCompressedSize(long compressedSize) {
        this.compressedSize = compressedSize;
    }

    public void setMethod(ExtendedInfo method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildren(List<PayloadRecord> children) {
        this.children = children;
    }

    public void setGroup(CompressionMethod group) {
        this.group = group;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setMode(EncryptionMethod mode) {
        this.mode = mode;
    }

    public void setParent(AesExtraDataRecord parent) {
        this.parent = parent;
    }

    public AesExtraDataRecord getParent() {
        return parent;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }


    public void setOffset(long offset) {
        this.offset = offset;
    }


    public void setHidden(boolean hidden) {
    }


    public long getCompressedSize() {
        return this.compressedSize;
    }


    public void setType(int type) {
        this.type = type;
    }


    public void setSize(long size) {
        this.size = size;
    }


    public void setEncrypted(boolean isEncrypted) {
        this.encrypted = isEncrypted;
    }


    public CompressionMethod getGroup() {
        return this.group;
    }


    public void setCrc(long crc) {
        this.crc = crc;
    }


    public void setDirectory(boolean directory) {
        this.directory = directory;
    }


    public long getOffset() {
        return this.offset;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof ArchiveEntry)) {
            return false;
        }

        // Only names are compared, and the concrete subclass is ignored. For example, two entries
        // of different ArchiveEntry subclasses that are both named "a.txt" are equal.
        return getName().equals(((ArchiveEntry) obj).getName());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the name only. A null name maps to 0.
        return getName() == null ? 0 : getName().hashCode();
    }

    public EncryptionMethod getMode() {
        return this.mode;
    }

    public List<PayloadRecord> getChildren() {
        return this.children;
    }

    public int getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public int getFlags() {
        return this.flags;
    }

    public byte[] getData() {
        return this.data;
    }

    public long getSize() {
        return this.size;
    }

    public long getCrc() {
        return this.crc;
    }

    public int getType() {
        return this.type;
    }

    public ExtendedInfo getMethod() {
        return this.method;
    }

    public boolean isCompressed() {
        return this.compressed;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public boolean isDirectory() {
        return this.directory;
    }
}
