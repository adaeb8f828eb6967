/*
 * Reads and builds a six-slot FlatBuffers table. It holds three ints (adFlag, styleType,
 * interactType), two strings (clickUrl, showUrl) and a nested AppInfoFb object. Ints read as 0,
 * and strings and the child as null, when not written, so a reader cannot tell an explicit 0 from
 * a missing int. Vector reads these tables by index from an offset vector.
 */
package com.huawei.flatbuffers.appsugg;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MaterialFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static MaterialFb getRootAsMaterialFb(ByteBuffer _bb) { return getRootAsMaterialFb(_bb, new MaterialFb()); }
  public static MaterialFb getRootAsMaterialFb(ByteBuffer _bb, MaterialFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public MaterialFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Reads the 4-byte int at the field position in little-endian order. An absent slot and a stored
   * 0 both yield 0, because the builder drops values equal to the default.
   */
  public int adFlag() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String clickUrl() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer clickUrlAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer clickUrlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String showUrl() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer showUrlAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer showUrlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public int styleType() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int interactType() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public AppInfoFb appInfo() { return appInfo(new AppInfoFb()); }
  /**
   * Passing a reusable AppInfoFb avoids one allocation per call. The same object comes back
   * pointing at the child table, or null if slot 5 is empty.
   */
  public AppInfoFb appInfo(AppInfoFb obj) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createMaterialFb(FlatBufferBuilder builder,
      int adFlag,
      int clickUrlOffset,
      int showUrlOffset,
      int styleType,
      int interactType,
      int appInfoOffset) {
    // The clickUrl, showUrl and appInfo offsets must already exist on this builder. Creating them
    // after startTable would nest object construction, which the builder rejects.
    builder.startTable(6);
    MaterialFb.addAppInfo(builder, appInfoOffset);
    MaterialFb.addInteractType(builder, interactType);
    MaterialFb.addStyleType(builder, styleType);
    MaterialFb.addShowUrl(builder, showUrlOffset);
    MaterialFb.addClickUrl(builder, clickUrlOffset);
    MaterialFb.addAdFlag(builder, adFlag);
    return MaterialFb.endMaterialFb(builder);
  }

  public static void startMaterialFb(FlatBufferBuilder builder) { builder.startTable(6); }
  public static void addAdFlag(FlatBufferBuilder builder, int adFlag) { builder.addInt(0, adFlag, 0); }
  public static void addClickUrl(FlatBufferBuilder builder, int clickUrlOffset) { builder.addOffset(1, clickUrlOffset, 0); }
  public static void addShowUrl(FlatBufferBuilder builder, int showUrlOffset) { builder.addOffset(2, showUrlOffset, 0); }
  /**
   * With default 0, a styleType of 0 is not stored, which shrinks the table. Any nonzero value
   * takes a 4-byte field at slot 3, read through vtable offset 10.
   */
  public static void addStyleType(FlatBufferBuilder builder, int styleType) { builder.addInt(3, styleType, 0); }
  public static void addInteractType(FlatBufferBuilder builder, int interactType) { builder.addInt(4, interactType, 0); }
  public static void addAppInfo(FlatBufferBuilder builder, int appInfoOffset) { builder.addOffset(5, appInfoOffset, 0); }
  public static int endMaterialFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public MaterialFb get(int j) { return get(new MaterialFb(), j); }
    /**
     * Callers keep j within 0 to length() − 1. obj is reassigned to the table reached by following
     * the offset stored in element j.
     */
    public MaterialFb get(MaterialFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
