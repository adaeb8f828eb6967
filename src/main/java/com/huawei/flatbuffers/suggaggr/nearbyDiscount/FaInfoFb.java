package com.huawei.flatbuffers.suggaggr.nearbyDiscount;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * FA Service展示信息
 */
@SuppressWarnings("unused")
public final class FaInfoFb extends Table {
  /**
   * Causes a link-time failure if the FlatBuffers runtime lacks the 2.0.0 constant.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static FaInfoFb getRootAsFaInfoFb(ByteBuffer _bb) { return getRootAsFaInfoFb(_bb, new FaInfoFb()); }
  /**
   * Mutates the caller's buffer order to little-endian, then locates the root table at position()
   * plus the int stored there.
   */
  public static FaInfoFb getRootAsFaInfoFb(ByteBuffer _bb, FaInfoFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  /**
   * Re-targets this instance at a new table position and returns it.
   */
  public FaInfoFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * 包名
   */
  public String bundleName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns the bundle name's raw bytes as a view, or null if the field was not written.
   */
  public java.nio.ByteBuffer bundleNameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public java.nio.ByteBuffer bundleNameInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * 模块信息
   */
  public String moduleName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer moduleNameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public java.nio.ByteBuffer moduleNameInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  /**
   * 能力信息
   */
  public String abilityName() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer abilityNameAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public java.nio.ByteBuffer abilityNameInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  /**
   * 扩展信息
   */
  public ExtParamsFb extParams() { return extParams(new ExtParamsFb()); }
  /**
   * Slot 10 holds a relative offset; __indirect turns it into the absolute start of the nested
   * ExtParamsFb table, which obj is pointed at. The result is null when the field is absent.
   */
  public ExtParamsFb extParams(ExtParamsFb obj) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createFaInfoFb(FlatBufferBuilder builder,
      int bundleNameOffset,
      int moduleNameOffset,
      int abilityNameOffset,
      int extParamsOffset) {
    // extParamsOffset must come from an already finished ExtParamsFb table, since the builder
    // cannot build a nested table while this one is open.
    builder.startTable(4);
    // Adds run from the last field to the first; all four are 4-byte offsets.
    FaInfoFb.addExtParams(builder, extParamsOffset);
    FaInfoFb.addAbilityName(builder, abilityNameOffset);
    FaInfoFb.addModuleName(builder, moduleNameOffset);
    FaInfoFb.addBundleName(builder, bundleNameOffset);
    return FaInfoFb.endFaInfoFb(builder);
  }

  public static void startFaInfoFb(FlatBufferBuilder builder) { builder.startTable(4); }
  public static void addBundleName(FlatBufferBuilder builder, int bundleNameOffset) { builder.addOffset(0, bundleNameOffset, 0); }
  public static void addModuleName(FlatBufferBuilder builder, int moduleNameOffset) { builder.addOffset(1, moduleNameOffset, 0); }
  public static void addAbilityName(FlatBufferBuilder builder, int abilityNameOffset) { builder.addOffset(2, abilityNameOffset, 0); }
  /**
   * Stores the nested table's offset in field 3, the slot that extParams() reads.
   */
  public static void addExtParams(FlatBufferBuilder builder, int extParamsOffset) { builder.addOffset(3, extParamsOffset, 0); }
  /**
   * Returns the offset a parent table or the builder's finish step uses.
   */
  public static int endFaInfoFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public FaInfoFb get(int j) { return get(new FaInfoFb(), j); }
    /**
     * Follows the j-th vector element's offset to its table and points obj at it.
     */
    public FaInfoFb get(FaInfoFb obj, int j) {  return obj.__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
