/*
 * Reads and writes a FlatBuffers table with 34 slots: seven int fields, twenty-one strings, one
 * nested UserFb table, one vector of strings and four vectors of child tables (CouponFb, AddBuyFb,
 * SpecialTagFb, ZhifaTagFb). To read, getRootAsDataFb or __assign points an instance at a table
 * inside a ByteBuffer, and each getter finds its field through the table's vtable, giving 0, null
 * or length 0 when the field is absent. To write, strings, vectors and child tables are built in
 * the FlatBufferBuilder first. Their offsets then go either into createDataFb, or into
 * startDataFb, the addX methods and endDataFb, called in that order. The nested Vector class reads
 * a vector of DataFb tables held by another table.
 */
package com.huawei.flatbuffers.suggaggr.smzdm;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.StringVector;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An instance holds no data of its own, only a buffer and a position (bb, bb_pos from Table), so
 * one object can be re-pointed at many tables with __assign instead of being allocated per record.
 */
@SuppressWarnings("unused")
public final class DataFb extends Table {
  /**
   * The body only references Constants.FLATBUFFERS_2_0_0(), so calling this against a FlatBuffers
   * runtime that lacks that method fails with a linkage error, not with a wrong read.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  /**
   * Allocates a fresh DataFb on each call; loops over many buffers can use the two-argument
   * overload to reuse one object.
   */
  public static DataFb getRootAsDataFb(ByteBuffer _bb) { return getRootAsDataFb(_bb, new DataFb()); }
  /**
   * Switches the buffer to little-endian (FlatBuffers byte order), which changes the caller's
   * ByteBuffer as a side effect. It then reads the root offset stored at the current position and
   * adds that position. For example, with position 8 and a stored int of 12, the table starts at
   * 20. The position itself is not advanced.
   */
  public static DataFb getRootAsDataFb(ByteBuffer _bb, DataFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * __reset stores the buffer and table position and refreshes the cached vtable start and size
   * that __offset consults.
   */
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  /**
   * Returns this so a reused object can be re-pointed and used in one expression, as the getters
   * of child tables do.
   */
  public DataFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Slot index 0 lives at vtable offset 4, since each slot i sits at 4 + 2*i. A zero from __offset
   * means the field was never written, and the getter returns 0. A stored 0 and an absent field
   * therefore read the same, because the builder skips values equal to the default 0.
   */
  public int articleId() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * The field holds a relative offset to a length-prefixed UTF-8 string, and __string follows it
   * and decodes a new Java String on every call. Absence yields null, not an empty string.
   */
  public String articleTitle() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns a view over the string's raw bytes, with element size 1, without decoding or copying
   * them into a new array. It is null when the field is absent.
   */
  public ByteBuffer articleTitleAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  /**
   * Same bytes as articleTitleAsByteBuffer, but positioned inside the caller-supplied _bb instead
   * of a view of the table's own buffer.
   */
  public ByteBuffer articleTitleInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  /**
   * Vtable offset 8 is slot index 2 (4 + 2*2); the remaining string getters follow the same
   * pattern, each two bytes further on.
   */
  public String articlePrice() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer articlePriceAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer articlePriceInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public String articleUrl() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer articleUrlAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer articleUrlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public String articleWapUrl() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer articleWapUrlAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer articleWapUrlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  public String articleTopCategory() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer articleTopCategoryAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public ByteBuffer articleTopCategoryInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 14, 1); }
  public String articleImg() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer articleImgAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public ByteBuffer articleImgInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 16, 1); }
  public String articleMall() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer articleMallAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  public ByteBuffer articleMallInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 18, 1); }
  public String articlePubdate() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer articlePubdateAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }
  public ByteBuffer articlePubdateInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 20, 1); }
  public String pagePrice() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer pagePriceAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }
  public ByteBuffer pagePriceInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 22, 1); }
  public String digitalPrice() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer digitalPriceAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }
  public ByteBuffer digitalPriceInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 24, 1); }
  public String cleanLink() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer cleanLinkAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  public ByteBuffer cleanLinkInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 26, 1); }
  public String coinUnit() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer coinUnitAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
  public ByteBuffer coinUnitInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 28, 1); }
  public String brand() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer brandAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }
  public ByteBuffer brandInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 30, 1); }
  public String sellingPoint() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer sellingPointAsByteBuffer() { return __vector_as_bytebuffer(32, 1); }
  public ByteBuffer sellingPointInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 32, 1); }
  /**
   * Allocates a new UserFb each call; use the overload below to reuse one.
   */
  public UserFb user() { return user(new UserFb()); }
  /**
   * The slot holds an offset to a separate table, so __indirect adds the stored relative offset to
   * reach it. The passed obj is re-pointed at that table and returned, and the method gives null
   * when no user was written.
   */
  public UserFb user(UserFb obj) { int o = __offset(34); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  /**
   * __vector(o) gives the first element of the vector, each element being a 4-byte offset, so
   * element j is at start + j*4. Element 2, for instance, is read 8 bytes in. j is not checked
   * here, so callers must keep 0 <= j < orderPicLength().
   */
  public String orderPic(int j) { int o = __offset(36); return o != 0 ? __string(__vector(o) + j * 4) : null; }
  /**
   * Returns the vector's stored element count, or 0 when the field is absent, so an empty vector
   * and a missing one look alike.
   */
  public int orderPicLength() { int o = __offset(36); return o != 0 ? __vector_len(o) : 0; }
  public StringVector orderPicVector() { return orderPicVector(new StringVector()); }
  /**
   * Wraps the whole string vector with 4-byte elements in the supplied object; null when the field
   * is absent, unlike the Length method, which returns 0.
   */
  public StringVector orderPicVector(StringVector obj) { int o = __offset(36); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }
  public String articleBlReason() { int o = __offset(38); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer articleBlReasonAsByteBuffer() { return __vector_as_bytebuffer(38, 1); }
  public ByteBuffer articleBlReasonInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 38, 1); }
  public String articleContent() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer articleContentAsByteBuffer() { return __vector_as_bytebuffer(40, 1); }
  public ByteBuffer articleContentInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 40, 1); }
  /**
   * Slot 19 at vtable offset 42 (4 + 2*19); like every int getter here it defaults to 0 when
   * absent.
   */
  public int articleCollection() { int o = __offset(42); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int articleWorthy() { int o = __offset(44); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int articleUnworthy() { int o = __offset(46); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int articleComment() { int o = __offset(48); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * Read as a plain int; the table stores an int, not a bool, so any nonzero value is kept as
   * written.
   */
  public int articleIsSoldOut() { int o = __offset(50); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int articleIsTimeout() { int o = __offset(52); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String checkTips() { int o = __offset(54); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer checkTipsAsByteBuffer() { return __vector_as_bytebuffer(54, 1); }
  public ByteBuffer checkTipsInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 54, 1); }
  /**
   * Convenience form that allocates a new CouponFb for each element read.
   */
  public CouponFb coupon(int j) { return coupon(new CouponFb(), j); }
  /**
   * Elements are 4-byte offsets, so the element slot is __vector(o) + j*4, and __indirect then
   * follows that offset to the child table. j is not range-checked; keep it below couponLength().
   */
  public CouponFb coupon(CouponFb obj, int j) { int o = __offset(56); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int couponLength() { int o = __offset(56); return o != 0 ? __vector_len(o) : 0; }
  public CouponFb.Vector couponVector() { return couponVector(new CouponFb.Vector()); }
  /**
   * Hands the vector start and element size 4 to CouponFb.Vector, whose own get(j) does the
   * per-element indirection.
   */
  public CouponFb.Vector couponVector(CouponFb.Vector obj) { int o = __offset(56); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }
  public AddBuyFb addBuyList(int j) { return addBuyList(new AddBuyFb(), j); }
  /**
   * Same layout as coupon(): slot 27 at vtable offset 58 holds a vector of offsets to AddBuyFb
   * tables.
   */
  public AddBuyFb addBuyList(AddBuyFb obj, int j) { int o = __offset(58); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int addBuyListLength() { int o = __offset(58); return o != 0 ? __vector_len(o) : 0; }
  public AddBuyFb.Vector addBuyListVector() { return addBuyListVector(new AddBuyFb.Vector()); }
  public AddBuyFb.Vector addBuyListVector(AddBuyFb.Vector obj) { int o = __offset(58); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }
  public SpecialTagFb specialTag(int j) { return specialTag(new SpecialTagFb(), j); }
  /**
   * Slot 28 at vtable offset 60; elements are reached through __indirect just as in coupon().
   */
  public SpecialTagFb specialTag(SpecialTagFb obj, int j) { int o = __offset(60); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int specialTagLength() { int o = __offset(60); return o != 0 ? __vector_len(o) : 0; }
  public SpecialTagFb.Vector specialTagVector() { return specialTagVector(new SpecialTagFb.Vector()); }
  public SpecialTagFb.Vector specialTagVector(SpecialTagFb.Vector obj) { int o = __offset(60); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }
  public ZhifaTagFb zhifaTag(int j) { return zhifaTag(new ZhifaTagFb(), j); }
  /**
   * Slot 29 at vtable offset 62, read the same way as the other table vectors.
   */
  public ZhifaTagFb zhifaTag(ZhifaTagFb obj, int j) { int o = __offset(62); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int zhifaTagLength() { int o = __offset(62); return o != 0 ? __vector_len(o) : 0; }
  public ZhifaTagFb.Vector zhifaTagVector() { return zhifaTagVector(new ZhifaTagFb.Vector()); }
  public ZhifaTagFb.Vector zhifaTagVector(ZhifaTagFb.Vector obj) { int o = __offset(62); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }
  public String articleType() { int o = __offset(64); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer articleTypeAsByteBuffer() { return __vector_as_bytebuffer(64, 1); }
  public ByteBuffer articleTypeInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 64, 1); }
  public String hashcode() { int o = __offset(66); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer hashcodeAsByteBuffer() { return __vector_as_bytebuffer(66, 1); }
  public ByteBuffer hashcodeInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 66, 1); }
  public String articleSubtitle() { int o = __offset(68); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer articleSubtitleAsByteBuffer() { return __vector_as_bytebuffer(68, 1); }
  public ByteBuffer articleSubtitleInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 68, 1); }
  /**
   * Slot 33, the last of the 34 declared in startTable, at vtable offset 70 (4 + 2*33).
   */
  public String deepLink() { int o = __offset(70); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer deepLinkAsByteBuffer() { return __vector_as_bytebuffer(70, 1); }
  public ByteBuffer deepLinkInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 70, 1); }

  /**
   * Takes offsets of objects already written to the builder, plus raw int values. A 0 offset or 0
   * int leaves that field out of the table, since every add call below uses default 0.
   */
  public static int createDataFb(FlatBufferBuilder builder,
      int articleId,
      int articleTitleOffset,
      int articlePriceOffset,
      int articleUrlOffset,
      int articleWapUrlOffset,
      int articleTopCategoryOffset,
      int articleImgOffset,
      int articleMallOffset,
      int articlePubdateOffset,
      int pagePriceOffset,
      int digitalPriceOffset,
      int cleanLinkOffset,
      int coinUnitOffset,
      int brandOffset,
      int sellingPointOffset,
      int userOffset,
      int orderPicOffset,
      int articleBlReasonOffset,
      int articleContentOffset,
      int articleCollection,
      int articleWorthy,
      int articleUnworthy,
      int articleComment,
      int articleIsSoldOut,
      int articleIsTimeout,
      int checkTipsOffset,
      int couponOffset,
      int addBuyListOffset,
      int specialTagOffset,
      int zhifaTagOffset,
      int articleTypeOffset,
      int hashcodeOffset,
      int articleSubtitleOffset,
      int deepLinkOffset) {
    // Opens a table with room for 34 slots. Every string, vector and child table passed in must be
    // finished before this call, because the builder rejects nested object construction.
    builder.startTable(34);
    // Each add call records its own slot index, so the call order does not change which getter
    // sees which value. All 34 values are 4 bytes wide, so no padding between fields arises from
    // the order.
    DataFb.addDeepLink(builder, deepLinkOffset);
    DataFb.addArticleSubtitle(builder, articleSubtitleOffset);
    DataFb.addHashcode(builder, hashcodeOffset);
    DataFb.addArticleType(builder, articleTypeOffset);
    DataFb.addZhifaTag(builder, zhifaTagOffset);
    DataFb.addSpecialTag(builder, specialTagOffset);
    DataFb.addAddBuyList(builder, addBuyListOffset);
    DataFb.addCoupon(builder, couponOffset);
    DataFb.addCheckTips(builder, checkTipsOffset);
    DataFb.addArticleIsTimeout(builder, articleIsTimeout);
    DataFb.addArticleIsSoldOut(builder, articleIsSoldOut);
    DataFb.addArticleComment(builder, articleComment);
    DataFb.addArticleUnworthy(builder, articleUnworthy);
    DataFb.addArticleWorthy(builder, articleWorthy);
    DataFb.addArticleCollection(builder, articleCollection);
    DataFb.addArticleContent(builder, articleContentOffset);
    DataFb.addArticleBlReason(builder, articleBlReasonOffset);
    DataFb.addOrderPic(builder, orderPicOffset);
    DataFb.addUser(builder, userOffset);
    DataFb.addSellingPoint(builder, sellingPointOffset);
    DataFb.addBrand(builder, brandOffset);
    DataFb.addCoinUnit(builder, coinUnitOffset);
    DataFb.addCleanLink(builder, cleanLinkOffset);
    DataFb.addDigitalPrice(builder, digitalPriceOffset);
    DataFb.addPagePrice(builder, pagePriceOffset);
    DataFb.addArticlePubdate(builder, articlePubdateOffset);
    DataFb.addArticleMall(builder, articleMallOffset);
    DataFb.addArticleImg(builder, articleImgOffset);
    DataFb.addArticleTopCategory(builder, articleTopCategoryOffset);
    DataFb.addArticleWapUrl(builder, articleWapUrlOffset);
    DataFb.addArticleUrl(builder, articleUrlOffset);
    DataFb.addArticlePrice(builder, articlePriceOffset);
    DataFb.addArticleTitle(builder, articleTitleOffset);
    // articleId is slot 0, matching the vtable offset 4 used by articleId().
    DataFb.addArticleId(builder, articleId);
    // endTable writes the vtable and returns the table's offset; that offset is what
    // builder.finish or a parent's add or vector call expects.
    return DataFb.endDataFb(builder);
  }

  /**
   * Starts the manual path: after this, call the needed addX methods, then endDataFb. Unset slots
   * read back as 0 or null.
   */
  public static void startDataFb(FlatBufferBuilder builder) { builder.startTable(34); }
  /**
   * addInt(slot, value, default) writes nothing when value equals the default 0 (unless the
   * builder forces defaults), so articleId() then returns 0 by absence.
   */
  public static void addArticleId(FlatBufferBuilder builder, int articleId) { builder.addInt(0, articleId, 0); }
  /**
   * addOffset turns the absolute builder offset into a relative one; passing 0 skips the field, so
   * articleTitle() returns null.
   */
  public static void addArticleTitle(FlatBufferBuilder builder, int articleTitleOffset) { builder.addOffset(1, articleTitleOffset, 0); }
  public static void addArticlePrice(FlatBufferBuilder builder, int articlePriceOffset) { builder.addOffset(2, articlePriceOffset, 0); }
  public static void addArticleUrl(FlatBufferBuilder builder, int articleUrlOffset) { builder.addOffset(3, articleUrlOffset, 0); }
  public static void addArticleWapUrl(FlatBufferBuilder builder, int articleWapUrlOffset) { builder.addOffset(4, articleWapUrlOffset, 0); }
  public static void addArticleTopCategory(FlatBufferBuilder builder, int articleTopCategoryOffset) { builder.addOffset(5, articleTopCategoryOffset, 0); }
  public static void addArticleImg(FlatBufferBuilder builder, int articleImgOffset) { builder.addOffset(6, articleImgOffset, 0); }
  public static void addArticleMall(FlatBufferBuilder builder, int articleMallOffset) { builder.addOffset(7, articleMallOffset, 0); }
  public static void addArticlePubdate(FlatBufferBuilder builder, int articlePubdateOffset) { builder.addOffset(8, articlePubdateOffset, 0); }
  public static void addPagePrice(FlatBufferBuilder builder, int pagePriceOffset) { builder.addOffset(9, pagePriceOffset, 0); }
  public static void addDigitalPrice(FlatBufferBuilder builder, int digitalPriceOffset) { builder.addOffset(10, digitalPriceOffset, 0); }
  public static void addCleanLink(FlatBufferBuilder builder, int cleanLinkOffset) { builder.addOffset(11, cleanLinkOffset, 0); }
  public static void addCoinUnit(FlatBufferBuilder builder, int coinUnitOffset) { builder.addOffset(12, coinUnitOffset, 0); }
  public static void addBrand(FlatBufferBuilder builder, int brandOffset) { builder.addOffset(13, brandOffset, 0); }
  public static void addSellingPoint(FlatBufferBuilder builder, int sellingPointOffset) { builder.addOffset(14, sellingPointOffset, 0); }
  /**
   * userOffset must come from ending a UserFb table in this same builder, because offsets are only
   * meaningful within one buffer.
   */
  public static void addUser(FlatBufferBuilder builder, int userOffset) { builder.addOffset(15, userOffset, 0); }
  /**
   * Expects an offset returned by createOrderPicVector, or by startOrderPicVector followed by
   * builder.endVector.
   */
  public static void addOrderPic(FlatBufferBuilder builder, int orderPicOffset) { builder.addOffset(16, orderPicOffset, 0); }
  /**
   * Elements are added from last to first because the builder fills its buffer from the back. For
   * data {a, b, c} it adds c, b, a, and orderPic(0) then reads a. Each entry must be a string
   * offset from this builder; an empty array gives a vector of length 0.
   */
  public static int createOrderPicVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * Manual form: the caller must then add exactly numElems offsets in reverse order and close with
   * builder.endVector() to get the offset for addOrderPic.
   */
  public static void startOrderPicVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addArticleBlReason(FlatBufferBuilder builder, int articleBlReasonOffset) { builder.addOffset(17, articleBlReasonOffset, 0); }
  public static void addArticleContent(FlatBufferBuilder builder, int articleContentOffset) { builder.addOffset(18, articleContentOffset, 0); }
  /**
   * Slot 19 in the builder is read back by articleCollection() at vtable offset 42.
   */
  public static void addArticleCollection(FlatBufferBuilder builder, int articleCollection) { builder.addInt(19, articleCollection, 0); }
  public static void addArticleWorthy(FlatBufferBuilder builder, int articleWorthy) { builder.addInt(20, articleWorthy, 0); }
  public static void addArticleUnworthy(FlatBufferBuilder builder, int articleUnworthy) { builder.addInt(21, articleUnworthy, 0); }
  public static void addArticleComment(FlatBufferBuilder builder, int articleComment) { builder.addInt(22, articleComment, 0); }
  public static void addArticleIsSoldOut(FlatBufferBuilder builder, int articleIsSoldOut) { builder.addInt(23, articleIsSoldOut, 0); }
  public static void addArticleIsTimeout(FlatBufferBuilder builder, int articleIsTimeout) { builder.addInt(24, articleIsTimeout, 0); }
  public static void addCheckTips(FlatBufferBuilder builder, int checkTipsOffset) { builder.addOffset(25, checkTipsOffset, 0); }
  /**
   * couponOffset must be a vector offset from createCouponVector or startCouponVector plus
   * endVector, not a single CouponFb table offset.
   */
  public static void addCoupon(FlatBufferBuilder builder, int couponOffset) { builder.addOffset(26, couponOffset, 0); }
  /**
   * Same reverse loop as createOrderPicVector, but each entry is the offset of a finished CouponFb
   * table.
   */
  public static int createCouponVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startCouponVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addAddBuyList(FlatBufferBuilder builder, int addBuyListOffset) { builder.addOffset(27, addBuyListOffset, 0); }
  /**
   * Entries are offsets of finished AddBuyFb tables, added last to first so index 0 reads back as
   * data[0].
   */
  public static int createAddBuyListVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startAddBuyListVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addSpecialTag(FlatBufferBuilder builder, int specialTagOffset) { builder.addOffset(28, specialTagOffset, 0); }
  /**
   * Entries are offsets of finished SpecialTagFb tables, in the same reverse order.
   */
  public static int createSpecialTagVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startSpecialTagVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addZhifaTag(FlatBufferBuilder builder, int zhifaTagOffset) { builder.addOffset(29, zhifaTagOffset, 0); }
  /**
   * Entries are offsets of finished ZhifaTagFb tables, in the same reverse order.
   */
  public static int createZhifaTagVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startZhifaTagVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addArticleType(FlatBufferBuilder builder, int articleTypeOffset) { builder.addOffset(30, articleTypeOffset, 0); }
  public static void addHashcode(FlatBufferBuilder builder, int hashcodeOffset) { builder.addOffset(31, hashcodeOffset, 0); }
  public static void addArticleSubtitle(FlatBufferBuilder builder, int articleSubtitleOffset) { builder.addOffset(32, articleSubtitleOffset, 0); }
  /**
   * Slot 33 is the highest index the 34-slot table allows; a larger index would fall outside the
   * slots reserved by startTable.
   */
  public static void addDeepLink(FlatBufferBuilder builder, int deepLinkOffset) { builder.addOffset(33, deepLinkOffset, 0); }
  /**
   * Closes the table opened by startDataFb; until this returns, no other object can be started in
   * the builder.
   */
  public static int endDataFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  /**
   * Reads a vector of DataFb tables stored in another table, giving indexed access without
   * allocating a list.
   */
  public static final class Vector extends BaseVector {
    /**
     * _vector is the first element's position and _element_size is 4 for vectors of table offsets;
     * returns this so callers can chain.
     */
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    /**
     * Allocates one DataFb per element read; the two-argument form reuses a caller's object.
     */
    public DataFb get(int j) { return get(new DataFb(), j); }
    /**
     * __element(j) gives the position of the j-th 4-byte offset, and Table.__indirect follows it
     * to the table start. j is not checked against the vector's length here.
     */
    public DataFb get(DataFb obj, int j) {  return obj.__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
