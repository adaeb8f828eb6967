/*
 * Reads and builds a FlatBuffers table with seven slots: four strings (transId, desc, agdSlotId,
 * ppsSlotId), an int code, and nested AgdResponseFb and PpsResponseFb objects. Reading starts at
 * getRootAsAppSuggResponseFb, which places an instance on a little-endian buffer. Each accessor
 * then finds its field through the vtable and falls back to null or 0 when the field was not
 * written. Building needs the strings and child tables written to the same FlatBufferBuilder
 * first, then createAppSuggResponseFb or the start/add/end sequence, then one finish method.
 */
package com.huawei.flatbuffers.appsugg;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AppSuggResponseFb extends Table {
  /**
   * Does no work itself, but calling it binds this class to the runtime's matching version method.
   * A runtime lacking that method fails here with a link error.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static AppSuggResponseFb getRootAsAppSuggResponseFb(ByteBuffer _bb) { return getRootAsAppSuggResponseFb(_bb, new AppSuggResponseFb()); }
  /**
   * Sets little-endian order on the caller's buffer, and that change persists. It then reads the
   * root offset stored at the current position and adds the position: with position 8 and a stored
   * 16, the table starts at 24. The given obj is rebound and returned so callers can reuse one
   * instance.
   */
  public static AppSuggResponseFb getRootAsAppSuggResponseFb(ByteBuffer _bb, AppSuggResponseFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AppSuggResponseFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Vtable offsets are 4 + 2 × slot, so slot 0 is read at 4 and slot 6 at 16. __offset gives 0 for
   * an absent field, which becomes null here.
   */
  public String transId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer transIdAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer transIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public int code() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String desc() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer descAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer descInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public String agdSlotId() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer agdSlotIdAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer agdSlotIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public AgdResponseFb agdResponse() { return agdResponse(new AgdResponseFb()); }
  /**
   * __indirect follows the stored relative offset to the child table. The supplied obj is
   * reassigned rather than a new one allocated, and null comes back when slot 4 is empty.
   */
  public AgdResponseFb agdResponse(AgdResponseFb obj) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String ppsSlotId() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer ppsSlotIdAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public ByteBuffer ppsSlotIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 14, 1); }
  public PpsResponseFb ppsResponse() { return ppsResponse(new PpsResponseFb()); }
  public PpsResponseFb ppsResponse(PpsResponseFb obj) { int o = __offset(16); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createAppSuggResponseFb(FlatBufferBuilder builder,
      int transIdOffset,
      int code,
      int descOffset,
      int agdSlotIdOffset,
      int agdResponseOffset,
      int ppsSlotIdOffset,
      int ppsResponseOffset) {
    // Every offset argument must already be finished on this builder. The builder throws if
    // another object is begun while this table is open.
    builder.startTable(7);
    AppSuggResponseFb.addPpsResponse(builder, ppsResponseOffset);
    AppSuggResponseFb.addPpsSlotId(builder, ppsSlotIdOffset);
    AppSuggResponseFb.addAgdResponse(builder, agdResponseOffset);
    AppSuggResponseFb.addAgdSlotId(builder, agdSlotIdOffset);
    AppSuggResponseFb.addDesc(builder, descOffset);
    AppSuggResponseFb.addCode(builder, code);
    AppSuggResponseFb.addTransId(builder, transIdOffset);
    return AppSuggResponseFb.endAppSuggResponseFb(builder);
  }

  public static void startAppSuggResponseFb(FlatBufferBuilder builder) { builder.startTable(7); }
  /**
   * The builder writes slot 0 only when the offset differs from the default 0, unless it forces
   * defaults. Passing 0 leaves transId absent, so the reader returns null. addCode likewise omits
   * a code of 0, which still reads back as 0.
   */
  public static void addTransId(FlatBufferBuilder builder, int transIdOffset) { builder.addOffset(0, transIdOffset, 0); }
  public static void addCode(FlatBufferBuilder builder, int code) { builder.addInt(1, code, 0); }
  public static void addDesc(FlatBufferBuilder builder, int descOffset) { builder.addOffset(2, descOffset, 0); }
  public static void addAgdSlotId(FlatBufferBuilder builder, int agdSlotIdOffset) { builder.addOffset(3, agdSlotIdOffset, 0); }
  public static void addAgdResponse(FlatBufferBuilder builder, int agdResponseOffset) { builder.addOffset(4, agdResponseOffset, 0); }
  public static void addPpsSlotId(FlatBufferBuilder builder, int ppsSlotIdOffset) { builder.addOffset(5, ppsSlotIdOffset, 0); }
  public static void addPpsResponse(FlatBufferBuilder builder, int ppsResponseOffset) { builder.addOffset(6, ppsResponseOffset, 0); }
  public static int endAppSuggResponseFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static void finishAppSuggResponseFbBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
  /**
   * Puts the buffer's byte length before the root offset. getRootAsAppSuggResponseFb reads at the
   * current position, so readers must skip that 4-byte prefix first.
   */
  public static void finishSizePrefixedAppSuggResponseFbBuffer(FlatBufferBuilder builder, int offset) { builder.finishSizePrefixed(offset); }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public AppSuggResponseFb get(int j) { return get(new AppSuggResponseFb(), j); }
    /**
     * __element(j) addresses the j-th 4-byte entry (vector start + j × element size). __indirect
     * turns the offset stored there into the table position.
     */
    public AppSuggResponseFb get(AppSuggResponseFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
