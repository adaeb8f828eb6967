/*
 * Reads and writes a table of eleven optional fields: eight strings, two KitSourceFb sub-tables
 * and one AllCarSeriesFb sub-table. Each reader looks up its vtable slot and returns null when the
 * field was not written, so callers must null-check every getter. Writing goes bottom-up: build
 * the strings and sub-tables first, then pass their offsets to createAnswerFb or to the add
 * methods between startAnswerFb and endAnswerFb. Hand the returned offset to a parent or to
 * builder.finish before getRootAsAnswerFb can read it back.
 */
package com.huawei.flatbuffers.suggaggr.car;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class AnswerFb extends Table {
  /**
   * Calling this ties the class to a runtime that defines FLATBUFFERS_2_0_0, so a mismatched
   * runtime fails at link time instead of misreading data.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static AnswerFb getRootAsAnswerFb(ByteBuffer _bb) { return getRootAsAnswerFb(_bb, new AnswerFb()); }
  public static AnswerFb getRootAsAnswerFb(ByteBuffer _bb, AnswerFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AnswerFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Field id n lives at vtable slot 4+2n, so searchType (id 0) reads slot 4 and carSeries (id 10)
   * reads slot 24. A fresh String is decoded from UTF-8 on every call.
   */
  public String searchType() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns a view of the raw string bytes (element size 1) without decoding them, or null when
   * the field is absent.
   */
  public ByteBuffer searchTypeAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Gives the same bytes as the method above, but sets them up in the caller's buffer instead of a
   * new view.
   */
  public ByteBuffer searchTypeInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String cpId() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer cpIdAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer cpIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String cpName() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer cpNameAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer cpNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public String brandId() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer brandIdAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer brandIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public String brandName() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer brandNameAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer brandNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  public String brandLogo() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer brandLogoAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public ByteBuffer brandLogoInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 14, 1); }
  public String country() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer countryAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public ByteBuffer countryInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 16, 1); }
  /**
   * modelCount is stored as a string, not a number, so any numeric use needs parsing by the
   * caller.
   */
  public String modelCount() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer modelCountAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  public ByteBuffer modelCountInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 18, 1); }
  public KitSourceFb brandSource() { return brandSource(new KitSourceFb()); }
  /**
   * Follows the stored offset to the sub-table and reuses obj, so a loop can read many answers
   * without allocating. Returns null when the field is absent.
   */
  public KitSourceFb brandSource(KitSourceFb obj) { int o = __offset(20); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public KitSourceFb kitSource() { return kitSource(new KitSourceFb()); }
  public KitSourceFb kitSource(KitSourceFb obj) { int o = __offset(22); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public AllCarSeriesFb carSeries() { return carSeries(new AllCarSeriesFb()); }
  public AllCarSeriesFb carSeries(AllCarSeriesFb obj) { int o = __offset(24); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  /**
   * The 11 is the slot count and must equal the highest field id plus one. Every add call made
   * between this and endAnswerFb writes into the open table.
   */
  public static void startAnswerFb(FlatBufferBuilder builder) { builder.startTable(11); }
  /**
   * An offset of 0 equals the default, so the builder drops the field unless forceDefaults is set,
   * and searchType() later returns null. The offset must come from a string created before
   * startAnswerFb.
   */
  public static void addSearchType(FlatBufferBuilder builder, int searchTypeOffset) { builder.addOffset(0, searchTypeOffset, 0); }
  public static void addCpId(FlatBufferBuilder builder, int cpIdOffset) { builder.addOffset(1, cpIdOffset, 0); }
  public static void addCpName(FlatBufferBuilder builder, int cpNameOffset) { builder.addOffset(2, cpNameOffset, 0); }
  public static void addBrandId(FlatBufferBuilder builder, int brandIdOffset) { builder.addOffset(3, brandIdOffset, 0); }
  public static void addBrandName(FlatBufferBuilder builder, int brandNameOffset) { builder.addOffset(4, brandNameOffset, 0); }
  public static void addBrandLogo(FlatBufferBuilder builder, int brandLogoOffset) { builder.addOffset(5, brandLogoOffset, 0); }
  public static void addCountry(FlatBufferBuilder builder, int countryOffset) { builder.addOffset(6, countryOffset, 0); }
  public static void addModelCount(FlatBufferBuilder builder, int modelCountOffset) { builder.addOffset(7, modelCountOffset, 0); }
  public static void addBrandSource(FlatBufferBuilder builder, int brandSourceOffset) { builder.addOffset(8, brandSourceOffset, 0); }
  public static void addKitSource(FlatBufferBuilder builder, int kitSourceOffset) { builder.addOffset(9, kitSourceOffset, 0); }
  public static void addCarSeries(FlatBufferBuilder builder, int carSeriesOffset) { builder.addOffset(10, carSeriesOffset, 0); }
  /**
   * Closes the open table, writes its vtable and returns its offset. Without this call, the next
   * startTable or finish fails because a table is still open.
   */
  public static int endAnswerFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static int createAnswerFb(FlatBufferBuilder builder,
      int searchTypeOffset,
      int cpIdOffset,
      int cpNameOffset,
      int brandIdOffset,
      int brandNameOffset,
      int brandLogoOffset,
      int countryOffset,
      int modelCountOffset,
      int brandSourceOffset,
      int kitSourceOffset,
      int carSeriesOffset) {
    // Fields are added from id 10 down to 0. Readers find each field through the vtable, so this
    // order only affects layout, not what the getters return.
    builder.startTable(11);
    AnswerFb.addCarSeries(builder, carSeriesOffset);
    AnswerFb.addKitSource(builder, kitSourceOffset);
    AnswerFb.addBrandSource(builder, brandSourceOffset);
    AnswerFb.addModelCount(builder, modelCountOffset);
    AnswerFb.addCountry(builder, countryOffset);
    AnswerFb.addBrandLogo(builder, brandLogoOffset);
    AnswerFb.addBrandName(builder, brandNameOffset);
    AnswerFb.addBrandId(builder, brandIdOffset);
    AnswerFb.addCpName(builder, cpNameOffset);
    AnswerFb.addCpId(builder, cpIdOffset);
    AnswerFb.addSearchType(builder, searchTypeOffset);
    return AnswerFb.endAnswerFb(builder);
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public AnswerFb get(int j) { return get(new AnswerFb(), j); }
    public AnswerFb get(AnswerFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
