/*
 * Reads and builds a FlatBuffers table with two optional strings, event in slot 0 and trackUrl in
 * slot 1. Readers point an instance at a little-endian ByteBuffer through getRootAsGameTrackUrlFb
 * or Vector.get, and the accessors then decode each field from that buffer when called. Writers
 * must create both strings on the same FlatBufferBuilder first. They then either call
 * createGameTrackUrlFb, or call startGameTrackUrlFb, the add methods and endGameTrackUrlFb in that
 * order.
 */
package com.huawei.flatbuffers.suggaggr;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 游戏App 上报信息
 */
public final class GameTrackUrlFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static GameTrackUrlFb getRootAsGameTrackUrlFb(ByteBuffer _bb) { return getRootAsGameTrackUrlFb(_bb, new GameTrackUrlFb()); }
  /**
   * Switches the caller's buffer to little-endian and reads the root uoffset stored at its current
   * position: with position 8 and a stored value of 12, the table starts at 20. Passing obj reuses
   * an existing wrapper instead of allocating one.
   */
  public static GameTrackUrlFb getRootAsGameTrackUrlFb(ByteBuffer _bb, GameTrackUrlFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GameTrackUrlFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * __offset(4) looks up slot 0 in the vtable and yields 0 when the field was never written, so an
   * absent event reads as null rather than an empty string.
   */
  public String event() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer eventAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer eventInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * 上报URL
   */
  public String trackUrl() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer trackUrlAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer trackUrlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }

  public static int createGameTrackUrlFb(FlatBufferBuilder builder,
      int eventOffset,
      int trackUrlOffset) {
    builder.startTable(2);
    GameTrackUrlFb.addTrackUrl(builder, trackUrlOffset);
    GameTrackUrlFb.addEvent(builder, eventOffset);
    return GameTrackUrlFb.endGameTrackUrlFb(builder);
  }

  public static void startGameTrackUrlFb(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addEvent(FlatBufferBuilder builder, int eventOffset) { builder.addOffset(0, eventOffset, 0); }
  public static void addTrackUrl(FlatBufferBuilder builder, int trackUrlOffset) { builder.addOffset(1, trackUrlOffset, 0); }
  public static int endGameTrackUrlFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public GameTrackUrlFb get(int j) { return get(new GameTrackUrlFb(), j); }
    public GameTrackUrlFb get(GameTrackUrlFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
