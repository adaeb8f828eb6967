/*
 * Reads and writes a FlatBuffers table naming a module, package and service as strings, plus an
 * optional nested FaSpecFb table. Readers start from getRootAsFaLinkFb or Vector.get, and faSpec()
 * resolves the nested table lazily into a new or reused instance. The three strings and the
 * FaSpecFb table must be built before createFaLinkFb or startFaLinkFb opens this table.
 */
package com.huawei.flatbuffers.suggaggr.nearbyDiscount;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class FaLinkFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static FaLinkFb getRootAsFaLinkFb(ByteBuffer _bb) { return getRootAsFaLinkFb(_bb, new FaLinkFb()); }
  /**
   * Reads the root offset at position(), adds position(), and sets little-endian order on the
   * caller's buffer as a side effect.
   */
  public static FaLinkFb getRootAsFaLinkFb(ByteBuffer _bb, FaLinkFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public FaLinkFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Slot 4 maps to field index 0; an empty slot returns null.
   */
  public String moduleName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer moduleNameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public java.nio.ByteBuffer moduleNameInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String packageName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer packageNameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public java.nio.ByteBuffer packageNameInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String serviceName() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer serviceNameAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public java.nio.ByteBuffer serviceNameInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public FaSpecFb faSpec() { return faSpec(new FaSpecFb()); }
  /**
   * __indirect adds the relative offset stored at slot 10 to reach the FaSpecFb table; an
   * unwritten field gives null instead of an empty object.
   */
  public FaSpecFb faSpec(FaSpecFb obj) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createFaLinkFb(FlatBufferBuilder builder,
      int moduleNameOffset,
      int packageNameOffset,
      int serviceNameOffset,
      int faSpecOffset) {
    // Opens a table with four field slots; faSpecOffset must already exist in this builder.
    builder.startTable(4);
    FaLinkFb.addFaSpec(builder, faSpecOffset);
    FaLinkFb.addServiceName(builder, serviceNameOffset);
    FaLinkFb.addPackageName(builder, packageNameOffset);
    FaLinkFb.addModuleName(builder, moduleNameOffset);
    return FaLinkFb.endFaLinkFb(builder);
  }

  public static void startFaLinkFb(FlatBufferBuilder builder) { builder.startTable(4); }
  /**
   * A 0 offset equals the default and leaves the field unwritten.
   */
  public static void addModuleName(FlatBufferBuilder builder, int moduleNameOffset) { builder.addOffset(0, moduleNameOffset, 0); }
  public static void addPackageName(FlatBufferBuilder builder, int packageNameOffset) { builder.addOffset(1, packageNameOffset, 0); }
  public static void addServiceName(FlatBufferBuilder builder, int serviceNameOffset) { builder.addOffset(2, serviceNameOffset, 0); }
  public static void addFaSpec(FlatBufferBuilder builder, int faSpecOffset) { builder.addOffset(3, faSpecOffset, 0); }
  /**
   * Closes the open table and returns its offset for use by a parent or the finish step.
   */
  public static int endFaLinkFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public FaLinkFb get(int j) { return get(new FaLinkFb(), j); }
    /**
     * j selects the vector element, whose offset is followed to a FaLinkFb table.
     */
    public FaLinkFb get(FaLinkFb obj, int j) {  return obj.__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
