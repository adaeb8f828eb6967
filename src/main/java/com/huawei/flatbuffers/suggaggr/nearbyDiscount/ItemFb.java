/*
 * Encodes one entry with a poiName string, a 32-bit distance and a nested skuInfo table, in slots
 * 0, 1 and 2. NearbyDiscountFb reaches these entries through its items vector, and ItemFb.Vector
 * lets callers walk that vector while reusing one accessor object.
 */
package com.huawei.flatbuffers.suggaggr.nearbyDiscount;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 商品条目
 */
@SuppressWarnings("unused")
public final class ItemFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static ItemFb getRootAsItemFb(ByteBuffer _bb) { return getRootAsItemFb(_bb, new ItemFb()); }
  public static ItemFb getRootAsItemFb(ByteBuffer _bb, ItemFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ItemFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String poiName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer poiNameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer poiNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * Scalar read: the int is stored inline at the field position, and 0 is returned both for an
   * absent field and for a stored 0.
   */
  public int distance() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public SkuInfoFb skuInfo() { return skuInfo(new SkuInfoFb()); }
  public SkuInfoFb skuInfo(SkuInfoFb obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createItemFb(FlatBufferBuilder builder,
      int poiNameOffset,
      int distance,
      int skuInfoOffset) {
    // startTable(3) sizes the vtable for the three fields, and the skuInfo and poiName offsets
    // must already point to objects finished in this builder.
    builder.startTable(3);
    ItemFb.addSkuInfo(builder, skuInfoOffset);
    ItemFb.addDistance(builder, distance);
    ItemFb.addPoiName(builder, poiNameOffset);
    return ItemFb.endItemFb(builder);
  }

  public static void startItemFb(FlatBufferBuilder builder) { builder.startTable(3); }
  public static void addPoiName(FlatBufferBuilder builder, int poiNameOffset) { builder.addOffset(0, poiNameOffset, 0); }
  /**
   * Because the default is 0, a distance of 0 is not written at all, and readers get 0 through the
   * absent-field path.
   */
  public static void addDistance(FlatBufferBuilder builder, int distance) { builder.addInt(1, distance, 0); }
  public static void addSkuInfo(FlatBufferBuilder builder, int skuInfoOffset) { builder.addOffset(2, skuInfoOffset, 0); }
  public static int endItemFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public ItemFb get(int j) { return get(new ItemFb(), j); }
    public ItemFb get(ItemFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
