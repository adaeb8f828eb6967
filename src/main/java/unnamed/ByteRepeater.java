package unnamed;

/**
 * Utility to repeat a short sequence of bytes.
 */
public class ByteRepeater
{
  /**
   * Repeats a short byte sequence to produce a byte sequence of a given length.
   * 
   * @param pattern a byte sequence of short length
   * @param size the number of bytes in the output sequence
   * @return a byte sequence of the given size
   */
  public static byte[] repeatPattern( ByteSource2 pattern, int size )
  {
    byte[] raster = new byte[ size ];
    // handle case where size is smaller than pattern
    if ( size * 8 <= pattern.getLength() ) {
      System.arraycopy( pattern.getBytes(), 0, raster, 0, raster.length );
    }
    else {
      // Each pass copies the whole pattern array but steps by unit bytes, so later passes
      // overwrite any bytes past unit.
      int unit = pattern.getLength() / 8;
      // copy the pattern over the raster in units
      for (int i = 0 ; i < raster.length; i += unit) {
        // handle case where pattern cannot be copied in full
        byte[] patternBytes = pattern.getBytes();
        int copysize = (patternBytes.length > (raster.length - i) ? 
                      (raster.length - i)
                      : patternBytes.length);
        System.arraycopy( patternBytes, 0, raster, i, copysize);
      }
    }
    return raster;
  }
}
