/*
 * Reads and writes a FlatBuffers table with two nested-table fields: intents in slot 0 and
 * extParams in slot 1. Readers first fix the table position with getRootAsFaParamsFb or
 * Vector.get, and the accessors then follow offsets inside that same shared buffer. Writers must
 * finish both child tables first, then pass their offsets to createFaParamsFb or use the
 * start/add/end sequence.
 */
package com.huawei.flatbuffers.suggaggr.nearbyDiscount;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class FaParamsFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static FaParamsFb getRootAsFaParamsFb(ByteBuffer _bb) { return getRootAsFaParamsFb(_bb, new FaParamsFb()); }
  /**
   * Switches the caller's buffer to little-endian, then adds the 32-bit root offset stored at the
   * current position to that position; with position 0 and a stored value of 16, the table begins
   * at byte 16.
   */
  public static FaParamsFb getRootAsFaParamsFb(ByteBuffer _bb, FaParamsFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public FaParamsFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public IntentsFb intents() { return intents(new IntentsFb()); }
  /**
   * Vtable offset 4 is slot 0, and __offset returns 0 when the field was never written, which
   * gives null. Otherwise obj is repointed and returned, so a reused obj loses the view it held
   * before.
   */
  public IntentsFb intents(IntentsFb obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ExtParamsFb extParams() { return extParams(new ExtParamsFb()); }
  public ExtParamsFb extParams(ExtParamsFb obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createFaParamsFb(FlatBufferBuilder builder,
      int intentsOffset,
      int extParamsOffset) {
    builder.startTable(2);
    FaParamsFb.addExtParams(builder, extParamsOffset);
    FaParamsFb.addIntents(builder, intentsOffset);
    return FaParamsFb.endFaParamsFb(builder);
  }

  public static void startFaParamsFb(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addIntents(FlatBufferBuilder builder, int intentsOffset) { builder.addOffset(0, intentsOffset, 0); }
  public static void addExtParams(FlatBufferBuilder builder, int extParamsOffset) { builder.addOffset(1, extParamsOffset, 0); }
  public static int endFaParamsFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public FaParamsFb get(int j) { return get(new FaParamsFb(), j); }
    public FaParamsFb get(FaParamsFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
