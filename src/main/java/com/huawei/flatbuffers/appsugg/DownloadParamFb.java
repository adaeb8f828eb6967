/*
 * Reads and builds a two-slot FlatBuffers table holding detailId and partnerId strings. It uses
 * the same root lookup, vtable access and start/add/end building as the other tables here, and its
 * Vector indexes a vector of these tables.
 */
package com.huawei.flatbuffers.appsugg;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class DownloadParamFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static DownloadParamFb getRootAsDownloadParamFb(ByteBuffer _bb) { return getRootAsDownloadParamFb(_bb, new DownloadParamFb()); }
  /**
   * The root offset is added to the buffer's current position, so a buffer whose position is not 0
   * still resolves to the right table.
   */
  public static DownloadParamFb getRootAsDownloadParamFb(ByteBuffer _bb, DownloadParamFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public DownloadParamFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String detailId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer detailIdAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer detailIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * Slot 1 lives at vtable offset 6. Either id can be absent and return null independently of the
   * other.
   */
  public String partnerId() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer partnerIdAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer partnerIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }

  public static int createDownloadParamFb(FlatBufferBuilder builder,
      int detailIdOffset,
      int partnerIdOffset) {
    // Both strings must be created on the builder before this call. Passing 0 for either offset
    // leaves that slot out of the table.
    builder.startTable(2);
    DownloadParamFb.addPartnerId(builder, partnerIdOffset);
    DownloadParamFb.addDetailId(builder, detailIdOffset);
    return DownloadParamFb.endDownloadParamFb(builder);
  }

  public static void startDownloadParamFb(FlatBufferBuilder builder) { builder.startTable(2); }
  /**
   * Slot numbers must stay paired with the reader offsets: slot 0 with 4, slot 1 with 6.
   * Renumbering only one side makes reads return the other field or null.
   */
  public static void addDetailId(FlatBufferBuilder builder, int detailIdOffset) { builder.addOffset(0, detailIdOffset, 0); }
  public static void addPartnerId(FlatBufferBuilder builder, int partnerIdOffset) { builder.addOffset(1, partnerIdOffset, 0); }
  public static int endDownloadParamFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public DownloadParamFb get(int j) { return get(new DownloadParamFb(), j); }
    public DownloadParamFb get(DownloadParamFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
