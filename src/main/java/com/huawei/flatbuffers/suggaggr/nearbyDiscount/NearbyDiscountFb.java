/*
 * Root response table holding a rtnCode int, an sn string, a vector of ItemFb entries and an
 * ability table, in slots 0 to 3. A reader calls getRootAsNearbyDiscountFb on the received bytes,
 * then walks items by index up to itemsLength() or through itemsVector, and each ItemFb leads on
 * to its SkuInfoFb. A writer builds the item tables first and collects their offsets with
 * createItemsVector. It then creates sn and ability, and only then creates this table.
 */
package com.huawei.flatbuffers.suggaggr.nearbyDiscount;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * NearbyDiscountFb的结构体
 */
@SuppressWarnings("unused")
public final class NearbyDiscountFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static NearbyDiscountFb getRootAsNearbyDiscountFb(ByteBuffer _bb) { return getRootAsNearbyDiscountFb(_bb, new NearbyDiscountFb()); }
  public static NearbyDiscountFb getRootAsNearbyDiscountFb(ByteBuffer _bb, NearbyDiscountFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public NearbyDiscountFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * 请求的结果码
   */
  public int rtnCode() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * 请求流水号
   */
  public String sn() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer snAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer snInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  /**
   * 商品数据的响应列表
   */
  public ItemFb items(int j) { return items(new ItemFb(), j); }
  /**
   * Each vector element is a 4-byte relative offset, so element j sits at __vector(o) + j * 4, and
   * __indirect turns that into the ItemFb position; for j = 2 this is 8 bytes past the start of
   * the vector data. There is no range check here, so j must stay below itemsLength().
   */
  public ItemFb items(ItemFb obj, int j) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  /**
   * Reads the length word stored in front of the vector data, and returns 0 when items is absent,
   * so an index loop over it runs zero times.
   */
  public int itemsLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
  public ItemFb.Vector itemsVector() { return itemsVector(new ItemFb.Vector()); }
  public ItemFb.Vector itemsVector(ItemFb.Vector obj) { int o = __offset(8); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }
  /**
   * ability字段
   */
  public AbilityFb ability() { return ability(new AbilityFb()); }
  public AbilityFb ability(AbilityFb obj) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createNearbyDiscountFb(FlatBufferBuilder builder,
      int rtnCode,
      int snOffset,
      int itemsOffset,
      int abilityOffset) {
    builder.startTable(4);
    NearbyDiscountFb.addAbility(builder, abilityOffset);
    NearbyDiscountFb.addItems(builder, itemsOffset);
    NearbyDiscountFb.addSn(builder, snOffset);
    NearbyDiscountFb.addRtnCode(builder, rtnCode);
    return NearbyDiscountFb.endNearbyDiscountFb(builder);
  }

  public static void startNearbyDiscountFb(FlatBufferBuilder builder) { builder.startTable(4); }
  public static void addRtnCode(FlatBufferBuilder builder, int rtnCode) { builder.addInt(0, rtnCode, 0); }
  public static void addSn(FlatBufferBuilder builder, int snOffset) { builder.addOffset(1, snOffset, 0); }
  public static void addItems(FlatBufferBuilder builder, int itemsOffset) { builder.addOffset(2, itemsOffset, 0); }
  /**
   * Offsets are added from the last element to the first because the builder grows toward lower
   * addresses, which leaves data[0] as element 0; an empty array yields an empty vector.
   */
  public static int createItemsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * After this, the caller must add numElems item offsets in reverse order and call
   * builder.endVector() before passing the result to addItems.
   */
  public static void startItemsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addAbility(FlatBufferBuilder builder, int abilityOffset) { builder.addOffset(3, abilityOffset, 0); }
  public static int endNearbyDiscountFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public NearbyDiscountFb get(int j) { return get(new NearbyDiscountFb(), j); }
    public NearbyDiscountFb get(NearbyDiscountFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
