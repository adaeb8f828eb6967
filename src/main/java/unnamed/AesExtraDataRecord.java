/*
 * Holds the fields of the AES extra data record, with defaults set in the constructor: data size
 * 7, version TWO, vendor "AE", 256-bit key strength and DEFLATE compression. Each field has a
 * plain getter and setter.
 */
package unnamed;

public class AesExtraDataRecord extends BaseRecord {
  public int dataSize;
  public String vendorId;
  public AesKeyStrength keyStrength;
  public AesVersion aesVersion;
  public CompressionMethod compressionMethod;

  /**
   * The signature is set once here. The setters replace the defaults without any checks, and
   * dataSize is not recomputed when other fields change.
   */
  public AesExtraDataRecord() {
    setSignature(ExtraRecordSignature.AES_EXTRA_DATA_RECORD);

    this.dataSize = 7;
    this.aesVersion = AesVersion.TWO;
    this.vendorId = "AE";
    this.keyStrength = AesKeyStrength.KEY_STRENGTH_256;
    this.compressionMethod = CompressionMethod.DEFLATE;
  }

  public void setDataSize(int dataSize) {
    this.dataSize = dataSize;
  }

  public void setVendorId(String vendorId) {
    this.vendorId = vendorId;
  }

  public void setKeyStrength(AesKeyStrength keyStrength) {
    this.keyStrength = keyStrength;
  }

  public void setAesVersion(AesVersion aesVersion) {
    this.aesVersion = aesVersion;
  }

  public void setCompressionMethod(CompressionMethod compressionMethod) {
    this.compressionMethod = compressionMethod;
  }

  public AesKeyStrength getKeyStrength() {
    return keyStrength;
  }

  public AesVersion getAesVersion() {
    return aesVersion;
  }

  public CompressionMethod getCompressionMethod() {
    return compressionMethod;
  }

  public int getDataSize() {
    return dataSize;
  }

  public String getVendorId() {
    return vendorId;
  }
}
