/*
 * Reads and builds a two-field FlatBuffers table: an int in slot 0 and a string in slot 1. Reading
 * goes through getRootAsGamesRetFb or Vector.get, which only record where the table sits; each
 * accessor then decodes its field from the shared buffer. When building, the msg string must be
 * created before startGamesRetFb or createGamesRetFb opens the table.
 */
package com.huawei.flatbuffers.suggaggr;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 游戏返回
 */
public final class GamesRetFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static GamesRetFb getRootAsGamesRetFb(ByteBuffer _bb) { return getRootAsGamesRetFb(_bb, new GamesRetFb()); }
  public static GamesRetFb getRootAsGamesRetFb(ByteBuffer _bb, GamesRetFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GamesRetFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * 返回码
   */
  public int code() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String msg() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer msgAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer msgInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }

  /**
   * Fields are added in reverse slot order, but the vtable records each slot's position, so the
   * order does not change what readers see. A code of 0 or a msgOffset of 0 equals the default, so
   * the builder leaves that field out and readers get 0 or null.
   */
  public static int createGamesRetFb(FlatBufferBuilder builder,
      int code,
      int msgOffset) {
    builder.startTable(2);
    GamesRetFb.addMsg(builder, msgOffset);
    GamesRetFb.addCode(builder, code);
    return GamesRetFb.endGamesRetFb(builder);
  }

  public static void startGamesRetFb(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addCode(FlatBufferBuilder builder, int code) { builder.addInt(0, code, 0); }
  public static void addMsg(FlatBufferBuilder builder, int msgOffset) { builder.addOffset(1, msgOffset, 0); }
  public static int endGamesRetFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public GamesRetFb get(int j) { return get(new GamesRetFb(), j); }
    public GamesRetFb get(GamesRetFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
