/*
 * Reads and writes a table with a single optional string field, url. Create the string in the
 * builder first, then pass its offset to createKitLinkFb, or to addUrl between startKitLinkFb and
 * endKitLinkFb.
 */
package com.huawei.flatbuffers.suggaggr.car;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class KitLinkFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static KitLinkFb getRootAsKitLinkFb(ByteBuffer _bb) { return getRootAsKitLinkFb(_bb, new KitLinkFb()); }
  public static KitLinkFb getRootAsKitLinkFb(ByteBuffer _bb, KitLinkFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public KitLinkFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Returns null when url was never written. That includes the case where addUrl got offset 0,
   * because 0 equals the field default and is dropped.
   */
  public String url() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer urlAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer urlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }

  public static void startKitLinkFb(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addUrl(FlatBufferBuilder builder, int urlOffset) { builder.addOffset(0, urlOffset, 0); }
  public static int endKitLinkFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static int createKitLinkFb(FlatBufferBuilder builder,
      int urlOffset) {
    builder.startTable(1);
    KitLinkFb.addUrl(builder, urlOffset);
    return KitLinkFb.endKitLinkFb(builder);
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public KitLinkFb get(int j) { return get(new KitLinkFb(), j); }
    /**
     * Element j's slot holds a relative offset, and __indirect adds it to the slot position to
     * reach the table. obj is reused rather than a new object being allocated.
     */
    public KitLinkFb get(KitLinkFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
