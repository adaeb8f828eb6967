/*
 * Reads and writes a FlatBuffers table of four optional strings for brand name, brand id, store id
 * and SKU id. FaInfoFb stores one of these as its nested extParams field. Readers reach it through
 * getRootAsExtParamsFb, a parent's accessor or Vector.get, and writers must create the four
 * strings before opening the table.
 */
package com.huawei.flatbuffers.suggaggr.nearbyDiscount;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class ExtParamsFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static ExtParamsFb getRootAsExtParamsFb(ByteBuffer _bb) { return getRootAsExtParamsFb(_bb, new ExtParamsFb()); }
  /**
   * Sets little-endian order on the caller's buffer and adds the root offset read at position() to
   * position() to locate the table.
   */
  public static ExtParamsFb getRootAsExtParamsFb(ByteBuffer _bb, ExtParamsFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ExtParamsFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Slot 4 is field 0; a missing slot gives null rather than an empty string.
   */
  public String brandName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer brandNameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Reuses the given buffer to expose the raw string bytes, avoiding a decoded String.
   */
  public java.nio.ByteBuffer brandNameInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String brandId() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer brandIdAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public java.nio.ByteBuffer brandIdInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String storeId() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer storeIdAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public java.nio.ByteBuffer storeIdInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  /**
   * Field index 3 uses slot 4 + 2*3 = 10.
   */
  public String skuId() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer skuIdAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public java.nio.ByteBuffer skuIdInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }

  public static int createExtParamsFb(FlatBufferBuilder builder,
      int brandNameOffset,
      int brandIdOffset,
      int storeIdOffset,
      int skuIdOffset) {
    // The four slots equal the number of add methods; the adds run from the last field to the
    // first.
    builder.startTable(4);
    ExtParamsFb.addSkuId(builder, skuIdOffset);
    ExtParamsFb.addStoreId(builder, storeIdOffset);
    ExtParamsFb.addBrandId(builder, brandIdOffset);
    ExtParamsFb.addBrandName(builder, brandNameOffset);
    return ExtParamsFb.endExtParamsFb(builder);
  }

  public static void startExtParamsFb(FlatBufferBuilder builder) { builder.startTable(4); }
  /**
   * A 0 offset matches the default, so the field is not written.
   */
  public static void addBrandName(FlatBufferBuilder builder, int brandNameOffset) { builder.addOffset(0, brandNameOffset, 0); }
  public static void addBrandId(FlatBufferBuilder builder, int brandIdOffset) { builder.addOffset(1, brandIdOffset, 0); }
  public static void addStoreId(FlatBufferBuilder builder, int storeIdOffset) { builder.addOffset(2, storeIdOffset, 0); }
  public static void addSkuId(FlatBufferBuilder builder, int skuIdOffset) { builder.addOffset(3, skuIdOffset, 0); }
  /**
   * Returns this table's offset, which a parent such as FaInfoFb passes to addExtParams.
   */
  public static int endExtParamsFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public ExtParamsFb get(int j) { return get(new ExtParamsFb(), j); }
    /**
     * Reusing obj lets a loop over elements share one instance.
     */
    public ExtParamsFb get(ExtParamsFb obj, int j) {  return obj.__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
