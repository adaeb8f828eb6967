/*
 * Reads and writes a FlatBuffers table of seven optional strings: name, language, id, logo URL,
 * module, package and service. getRootAsAbilityFb or Vector.get points an instance at a table, and
 * each accessor maps its field to vtable slot 4 + 2*index, returning null when the slot is empty.
 * Every string must already be in the builder before startAbilityFb or createAbilityFb opens the
 * table, since building is not allowed while a table is open, and endAbilityFb returns the offset
 * a parent table or finish call uses.
 */
package com.huawei.flatbuffers.suggaggr.nearbyDiscount;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class AbilityFb extends Table {
  /**
   * Fails at link time if the FlatBuffers runtime does not provide the 2.0.0 constant this class
   * was built against.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static AbilityFb getRootAsAbilityFb(ByteBuffer _bb) { return getRootAsAbilityFb(_bb, new AbilityFb()); }
  /**
   * Changes the byte order of the passed buffer itself, not a copy. The root is found by adding
   * the leading int at position() to position().
   */
  public static AbilityFb getRootAsAbilityFb(ByteBuffer _bb, AbilityFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  /**
   * Returns this so one instance can be re-pointed at many tables without new allocations.
   */
  public AbilityFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * __offset gives 0 when the vtable is too short or the slot holds 0; otherwise __string reads
   * the length-prefixed UTF-8 string the slot points to.
   */
  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Fills the supplied buffer instead of making a new view, with element size 1 for string bytes;
   * the result is null when the field is missing.
   */
  public java.nio.ByteBuffer nameInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String language() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer languageAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public java.nio.ByteBuffer languageInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  /**
   * Field index 2 uses slot 4 + 2*2 = 8.
   */
  public String abilityId() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer abilityIdAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public java.nio.ByteBuffer abilityIdInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public String logoUrl() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer logoUrlAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public java.nio.ByteBuffer logoUrlInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public String moduleName() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer moduleNameAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public java.nio.ByteBuffer moduleNameInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  public String packageName() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer packageNameAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public java.nio.ByteBuffer packageNameInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 14, 1); }
  public String serviceName() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer serviceNameAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public java.nio.ByteBuffer serviceNameInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 16, 1); }

  public static int createAbilityFb(FlatBufferBuilder builder,
      int nameOffset,
      int languageOffset,
      int abilityIdOffset,
      int logoUrlOffset,
      int moduleNameOffset,
      int packageNameOffset,
      int serviceNameOffset) {
    // All seven fields are 4-byte offsets, so the reverse order of adds changes no padding.
    builder.startTable(7);
    AbilityFb.addServiceName(builder, serviceNameOffset);
    AbilityFb.addPackageName(builder, packageNameOffset);
    AbilityFb.addModuleName(builder, moduleNameOffset);
    AbilityFb.addLogoUrl(builder, logoUrlOffset);
    AbilityFb.addAbilityId(builder, abilityIdOffset);
    AbilityFb.addLanguage(builder, languageOffset);
    AbilityFb.addName(builder, nameOffset);
    return AbilityFb.endAbilityFb(builder);
  }

  public static void startAbilityFb(FlatBufferBuilder builder) { builder.startTable(7); }
  /**
   * Passing 0 matches the default and leaves the field out, so name() reads null rather than an
   * empty string.
   */
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  public static void addLanguage(FlatBufferBuilder builder, int languageOffset) { builder.addOffset(1, languageOffset, 0); }
  public static void addAbilityId(FlatBufferBuilder builder, int abilityIdOffset) { builder.addOffset(2, abilityIdOffset, 0); }
  public static void addLogoUrl(FlatBufferBuilder builder, int logoUrlOffset) { builder.addOffset(3, logoUrlOffset, 0); }
  public static void addModuleName(FlatBufferBuilder builder, int moduleNameOffset) { builder.addOffset(4, moduleNameOffset, 0); }
  public static void addPackageName(FlatBufferBuilder builder, int packageNameOffset) { builder.addOffset(5, packageNameOffset, 0); }
  public static void addServiceName(FlatBufferBuilder builder, int serviceNameOffset) { builder.addOffset(6, serviceNameOffset, 0); }
  /**
   * Closes the table opened by startAbilityFb, writing its vtable, and returns the table's offset
   * in the builder.
   */
  public static int endAbilityFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public AbilityFb get(int j) { return get(new AbilityFb(), j); }
    /**
     * __element(j) finds the j-th slot of the vector and __indirect follows it to the table; j is
     * not range-checked here.
     */
    public AbilityFb get(AbilityFb obj, int j) {  return obj.__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
