/*
 * Reads and writes a FlatBuffers table of six fields: two ints, a float, a string, a nested
 * GameGepAppInfoFb and a vector of GameTrackUrlFb tables. Accessors return null or 0 for absent
 * fields. Builders must create the string, the nested table and the track-URL vector in the same
 * FlatBufferBuilder before the table itself is started.
 */
package com.huawei.flatbuffers.suggaggr;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class GameMaterialFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static GameMaterialFb getRootAsGameMaterialFb(ByteBuffer _bb) { return getRootAsGameMaterialFb(_bb, new GameMaterialFb()); }
  public static GameMaterialFb getRootAsGameMaterialFb(ByteBuffer _bb, GameMaterialFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GameMaterialFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public int styleType() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int interactType() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * A float stored as 0.0 and a missing field both read back as 0.0f.
   */
  public float adEcpm() { int o = __offset(8); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public String gepCode() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer gepCodeAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer gepCodeInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public GameGepAppInfoFb appInfo() { return appInfo(new GameGepAppInfoFb()); }
  public GameGepAppInfoFb appInfo(GameGepAppInfoFb obj) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public GameTrackUrlFb trackUrls(int j) { return trackUrls(new GameTrackUrlFb(), j); }
  /**
   * __vector(o) points past the length prefix to the first element, and each element is a 4-byte
   * offset. For j = 3 this reads 12 bytes in, then __indirect follows that offset. j must be below
   * trackUrlsLength(), since nothing here checks it.
   */
  public GameTrackUrlFb trackUrls(GameTrackUrlFb obj, int j) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  /**
   * Reads the element count stored just before the vector data, or returns 0 when the field is
   * absent.
   */
  public int trackUrlsLength() { int o = __offset(14); return o != 0 ? __vector_len(o) : 0; }
  public GameTrackUrlFb.Vector trackUrlsVector() { return trackUrlsVector(new GameTrackUrlFb.Vector()); }
  /**
   * Passes element size 4 so the Vector's get can step over one offset per element.
   */
  public GameTrackUrlFb.Vector trackUrlsVector(GameTrackUrlFb.Vector obj) { int o = __offset(14); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }

  public static int createGameMaterialFb(FlatBufferBuilder builder,
      int style_type,
      int interact_type,
      float ad_ecpm,
      int gep_codeOffset,
      int app_infoOffset,
      int track_urlsOffset) {
    builder.startTable(6);
    // Added from the highest index down; the reader locates each field through its vtable slot,
    // not by position.
    GameMaterialFb.addTrackUrls(builder, track_urlsOffset);
    GameMaterialFb.addAppInfo(builder, app_infoOffset);
    GameMaterialFb.addGepCode(builder, gep_codeOffset);
    GameMaterialFb.addAdEcpm(builder, ad_ecpm);
    GameMaterialFb.addInteractType(builder, interact_type);
    GameMaterialFb.addStyleType(builder, style_type);
    return GameMaterialFb.endGameMaterialFb(builder);
  }

  public static void startGameMaterialFb(FlatBufferBuilder builder) { builder.startTable(6); }
  public static void addStyleType(FlatBufferBuilder builder, int styleType) { builder.addInt(0, styleType, 0); }
  public static void addInteractType(FlatBufferBuilder builder, int interactType) { builder.addInt(1, interactType, 0); }
  /**
   * The default is passed as a double, and an adEcpm equal to it is not written unless
   * forceDefaults is set.
   */
  public static void addAdEcpm(FlatBufferBuilder builder, float adEcpm) { builder.addFloat(2, adEcpm, 0.0); }
  public static void addGepCode(FlatBufferBuilder builder, int gepCodeOffset) { builder.addOffset(3, gepCodeOffset, 0); }
  public static void addAppInfo(FlatBufferBuilder builder, int appInfoOffset) { builder.addOffset(4, appInfoOffset, 0); }
  public static void addTrackUrls(FlatBufferBuilder builder, int trackUrlsOffset) { builder.addOffset(5, trackUrlsOffset, 0); }
  /**
   * The builder writes from the end of the buffer backwards, so elements are added in reverse. For
   * data {a, b, c} it adds c, b, a, and trackUrls(0) later returns a.
   */
  public static int createTrackUrlsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * The caller must then add each element offset in reverse order and call builder.endVector()
   * before starting this table.
   */
  public static void startTrackUrlsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endGameMaterialFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public GameMaterialFb get(int j) { return get(new GameMaterialFb(), j); }
    /**
     * Follows the j-th stored offset to a GameMaterialFb table and points obj at it.
     */
    public GameMaterialFb get(GameMaterialFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
