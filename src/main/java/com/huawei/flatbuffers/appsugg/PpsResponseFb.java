/*
 * Reads and builds a two-slot FlatBuffers table whose fields are both strings, ppsResponseStr and
 * selfDefJson. AppSuggResponseFb.ppsResponse returns this type, and AppSuggResponseFb's builder
 * links it in through slot 6.
 */
package com.huawei.flatbuffers.appsugg;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PpsResponseFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static PpsResponseFb getRootAsPpsResponseFb(ByteBuffer _bb) { return getRootAsPpsResponseFb(_bb, new PpsResponseFb()); }
  public static PpsResponseFb getRootAsPpsResponseFb(ByteBuffer _bb, PpsResponseFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public PpsResponseFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Decodes slot 0 into a String on each call. The AsByteBuffer form exposes the same UTF-8 bytes
   * without decoding.
   */
  public String ppsResponseStr() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer ppsResponseStrAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer ppsResponseStrInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String selfDefJson() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer selfDefJsonAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer selfDefJsonInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }

  public static int createPpsResponseFb(FlatBufferBuilder builder,
      int ppsResponseStrOffset,
      int selfDefJsonOffset) {
    // Builds an inner table. Its returned offset goes to AppSuggResponseFb.addPpsResponse or
    // createAppSuggResponseFb, and it must be produced before the outer table is started.
    builder.startTable(2);
    PpsResponseFb.addSelfDefJson(builder, selfDefJsonOffset);
    PpsResponseFb.addPpsResponseStr(builder, ppsResponseStrOffset);
    return PpsResponseFb.endPpsResponseFb(builder);
  }

  public static void startPpsResponseFb(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addPpsResponseStr(FlatBufferBuilder builder, int ppsResponseStrOffset) { builder.addOffset(0, ppsResponseStrOffset, 0); }
  /**
   * Slot 1 pairs with the vtable offset 6 read by selfDefJson. Passing offset 0 omits the field,
   * and the reader then returns null.
   */
  public static void addSelfDefJson(FlatBufferBuilder builder, int selfDefJsonOffset) { builder.addOffset(1, selfDefJsonOffset, 0); }
  public static int endPpsResponseFb(FlatBufferBuilder builder) {
    // endTable writes or reuses a matching vtable and returns the finished table's offset for a
    // parent or for finish.
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public PpsResponseFb get(int j) { return get(new PpsResponseFb(), j); }
    public PpsResponseFb get(PpsResponseFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
