/*
 * Reads and writes one ad entry in a FlatBuffers buffer, made of an int ad id and a nested
 * material table. Readers enter through getRootAsAdInfosFb or a parent's vector and read each
 * field from the shared ByteBuffer on demand. Writers build the material table first, then call
 * startAdInfosFb, the add methods and endAdInfosFb, or call createAdInfosFb in one step.
 */
package com.huawei.flatbuffers.appsugg;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class AdInfosFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static AdInfosFb getRootAsAdInfosFb(ByteBuffer _bb) { return getRootAsAdInfosFb(_bb, new AdInfosFb()); }
  /**
   * Switches the caller's buffer to little-endian, then adds the 32-bit root offset stored at the
   * current position to that position; for example, position 8 holding 16 places the table at 24.
   */
  public static AdInfosFb getRootAsAdInfosFb(ByteBuffer _bb, AdInfosFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AdInfosFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Slot 4 is field 0. An absent field reads back as 0, and so does an id written as the default
   * 0.
   */
  public int adId() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public MaterialFb material() { return material(new MaterialFb()); }
  public MaterialFb material(MaterialFb obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createAdInfosFb(FlatBufferBuilder builder,
      int adId,
      int materialOffset) {
    builder.startTable(2);
    AdInfosFb.addMaterial(builder, materialOffset);
    AdInfosFb.addAdId(builder, adId);
    return AdInfosFb.endAdInfosFb(builder);
  }

  public static void startAdInfosFb(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addAdId(FlatBufferBuilder builder, int adId) { builder.addInt(0, adId, 0); }
  public static void addMaterial(FlatBufferBuilder builder, int materialOffset) { builder.addOffset(1, materialOffset, 0); }
  public static int endAdInfosFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public AdInfosFb get(int j) { return get(new AdInfosFb(), j); }
    public AdInfosFb get(AdInfosFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
