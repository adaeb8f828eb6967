/*
 * Holds the data for one sku: seven optional strings and a nested faLink table in slot 5. Each
 * string accessor comes in three forms: a decoded String, a byte view of the raw bytes, and a
 * variant that points a caller-supplied buffer at those bytes. createSkuInfoFb takes eight offsets
 * that must all refer to objects already finished in the builder. Any offset of 0 leaves that
 * field absent.
 */
package com.huawei.flatbuffers.suggaggr.nearbyDiscount;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 商品Sku对象
 */
@SuppressWarnings("unused")
public final class SkuInfoFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static SkuInfoFb getRootAsSkuInfoFb(ByteBuffer _bb) { return getRootAsSkuInfoFb(_bb, new SkuInfoFb()); }
  public static SkuInfoFb getRootAsSkuInfoFb(ByteBuffer _bb, SkuInfoFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SkuInfoFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * 商品名称
   */
  public String skuName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Vtable offsets grow by 2 per slot starting at 4, so skuName is slot 0 at offset 4 and
   * availableEndTime is slot 7 at offset 18.
   */
  public ByteBuffer skuNameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer skuNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * 商品图片
   */
  public String skuImage() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer skuImageAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  /**
   * The supplied buffer is rewound, then its limit is set to the end of the string and its
   * position to the start; returns null when skuImage is absent.
   */
  public ByteBuffer skuImageInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  /**
   * 商品优惠价格
   */
  public String discountPrice() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * The price is stored as text, so this view holds its characters and not a numeric value, and
   * any parsing is left to the caller.
   */
  public ByteBuffer discountPriceAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer discountPriceInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  /**
   * 商品原价
   */
  public String originalPrice() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer originalPriceAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer originalPriceInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  /**
   * 商品上的按钮文案
   */
  public String displayButton() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer displayButtonAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer displayButtonInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  /**
   * 点击Sku跳转的fa链接
   */
  public FaLinkFb faLink() { return faLink(new FaLinkFb()); }
  /**
   * Returns null when faLink is absent; otherwise the given obj is repositioned on the nested
   * table and returned, replacing any view it held before.
   */
  public FaLinkFb faLink(FaLinkFb obj) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  /**
   * 商品可用的起始时间
   */
  public String availableBeginTime() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer availableBeginTimeAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public ByteBuffer availableBeginTimeInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 16, 1); }
  /**
   * 商品可用的结束时间
   */
  public String availableEndTime() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Both the begin and end times are stored as strings, and nothing in this table parses or orders
   * them.
   */
  public ByteBuffer availableEndTimeAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  public ByteBuffer availableEndTimeInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 18, 1); }

  public static int createSkuInfoFb(FlatBufferBuilder builder,
      int skuNameOffset,
      int skuImageOffset,
      int discountPriceOffset,
      int originalPriceOffset,
      int displayButtonOffset,
      int faLinkOffset,
      int availableBeginTimeOffset,
      int availableEndTimeOffset) {
    // Fields go in from slot 7 down to slot 0. Each offset becomes a reference from this table to
    // an earlier object, which is why every string and the faLink table must be built first.
    builder.startTable(8);
    SkuInfoFb.addAvailableEndTime(builder, availableEndTimeOffset);
    SkuInfoFb.addAvailableBeginTime(builder, availableBeginTimeOffset);
    SkuInfoFb.addFaLink(builder, faLinkOffset);
    SkuInfoFb.addDisplayButton(builder, displayButtonOffset);
    SkuInfoFb.addOriginalPrice(builder, originalPriceOffset);
    SkuInfoFb.addDiscountPrice(builder, discountPriceOffset);
    SkuInfoFb.addSkuImage(builder, skuImageOffset);
    SkuInfoFb.addSkuName(builder, skuNameOffset);
    return SkuInfoFb.endSkuInfoFb(builder);
  }

  public static void startSkuInfoFb(FlatBufferBuilder builder) { builder.startTable(8); }
  public static void addSkuName(FlatBufferBuilder builder, int skuNameOffset) { builder.addOffset(0, skuNameOffset, 0); }
  public static void addSkuImage(FlatBufferBuilder builder, int skuImageOffset) { builder.addOffset(1, skuImageOffset, 0); }
  public static void addDiscountPrice(FlatBufferBuilder builder, int discountPriceOffset) { builder.addOffset(2, discountPriceOffset, 0); }
  public static void addOriginalPrice(FlatBufferBuilder builder, int originalPriceOffset) { builder.addOffset(3, originalPriceOffset, 0); }
  public static void addDisplayButton(FlatBufferBuilder builder, int displayButtonOffset) { builder.addOffset(4, displayButtonOffset, 0); }
  /**
   * Slot 5 is the only table-typed field here; every other slot refers to a string.
   */
  public static void addFaLink(FlatBufferBuilder builder, int faLinkOffset) { builder.addOffset(5, faLinkOffset, 0); }
  public static void addAvailableBeginTime(FlatBufferBuilder builder, int availableBeginTimeOffset) { builder.addOffset(6, availableBeginTimeOffset, 0); }
  public static void addAvailableEndTime(FlatBufferBuilder builder, int availableEndTimeOffset) { builder.addOffset(7, availableEndTimeOffset, 0); }
  public static int endSkuInfoFb(FlatBufferBuilder builder) {
    // endTable writes the vtable, reusing an identical one already in the buffer when there is
    // one, and returns the table offset to store in a parent such as ItemFb's skuInfo slot.
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public SkuInfoFb get(int j) { return get(new SkuInfoFb(), j); }
    /**
     * Uses the same indirection as the other Vector types: the 4-byte offset at element j is
     * followed to a SkuInfoFb position, and the passed obj is reused.
     */
    public SkuInfoFb get(SkuInfoFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
