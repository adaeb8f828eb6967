/*
 * Reads and writes a one-field FlatBuffers table holding a 32-bit integer in slot 0, attached to a
 * little-endian buffer the same way as TagInfo; the nested Vector resolves each element of a
 * vector of these tables.
 */
package com.huawei.flatbuffers.hotword;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class UrlProperties extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static UrlProperties getRootAsUrlProperties(ByteBuffer _bb) { return getRootAsUrlProperties(_bb, new UrlProperties()); }
  public static UrlProperties getRootAsUrlProperties(ByteBuffer _bb, UrlProperties obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public UrlProperties __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  /**
   * An absent field reads as 0, matching the default passed when writing.
   */
  public int h5SecurityLevel() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public static int createUrlProperties(FlatBufferBuilder builder,
      int h5_security_level) {
    builder.startTable(1);
    UrlProperties.addH5SecurityLevel(builder, h5_security_level);
    return UrlProperties.endUrlProperties(builder);
  }

  public static void startUrlProperties(FlatBufferBuilder builder) { builder.startTable(1); }
  /**
   * With a default of 0 the builder leaves the field out when the value is 0, unless defaults are
   * forced, so a stored 0 and a missing field read the same.
   */
  public static void addH5SecurityLevel(FlatBufferBuilder builder, int h5SecurityLevel) { builder.addInt(0, h5SecurityLevel, 0); }
  public static int endUrlProperties(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public UrlProperties get(int j) { return get(new UrlProperties(), j); }
    /**
     * Each element holds a relative offset, which __indirect turns into the table's absolute
     * position.
     */
    public UrlProperties get(UrlProperties obj, int j) {  return obj.__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
