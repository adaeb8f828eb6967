/*
 * Mutable record of a timestamp, an integer type and a byte array, exposed both as public fields
 * and through plain setters and getters.
 */
package unnamed;

public class PayloadRecord extends BaseRecord {
  public long timestamp;
  public int type;
  public byte[] data;

  public void setType(int type) {
    this.type = type;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setData(byte[] data) {
    this.data = data;
  }

  public byte[] getData() {
    return data;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public int getType() {
    return type;
  }
}
