/*
 * Maps an application record of twenty fields in a FlatBuffers buffer: mostly strings, plus an int
 * package type, a long size and a nested download-parameter table. Each string field has three
 * readers: one returns a decoded String, one returns a ByteBuffer view of the raw bytes, and one
 * frames those bytes in a caller-supplied buffer. Readers enter through getRootAsAppInfoFb or a
 * parent vector and read the shared buffer on each call. Writers create every string and the
 * nested table first, then pass their offsets to createAppInfoFb, or to the add methods between
 * startAppInfoFb and endAppInfoFb.
 */
package com.huawei.flatbuffers.appsugg;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class AppInfoFb extends Table {
  /**
   * Calls a method that exists only in FlatBuffers runtimes matching this layout code, so a
   * mismatched runtime on the classpath fails with a linkage error at this call.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static AppInfoFb getRootAsAppInfoFb(ByteBuffer _bb) { return getRootAsAppInfoFb(_bb, new AppInfoFb()); }
  /**
   * Sets the caller's buffer to little-endian as a side effect. It then locates the root table by
   * adding the offset found at the buffer position to that position.
   */
  public static AppInfoFb getRootAsAppInfoFb(ByteBuffer _bb, AppInfoFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * __init and __assign re-point this accessor at table offset _i, so one object can be reused
   * across many tables instead of allocating an accessor per read.
   */
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AppInfoFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Vtable slots are 4 + 2 * field id, so thirdCategory (id 0) is slot 4 and downloadParam (id 19)
   * is slot 42. A zero slot means the field is absent, and the reader returns null.
   */
  public String thirdCategory() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Element size 1 selects the string's bytes; the view covers only those bytes and is null when
   * the field is absent.
   */
  public ByteBuffer thirdCategoryAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Works like the As variant but frames the bytes within the ByteBuffer the caller supplies
   * instead of returning a new one.
   */
  public ByteBuffer thirdCategoryInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String releaseDate() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer releaseDateAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer releaseDateInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String appName() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer appNameAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer appNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public String secCategory() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer secCategoryAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer secCategoryInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public String sizeDesc() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer sizeDescAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer sizeDescInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  public String icon() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer iconAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public ByteBuffer iconInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 14, 1); }
  public String description() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer descriptionAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public ByteBuffer descriptionInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 16, 1); }
  public String memo() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer memoAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  public ByteBuffer memoInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 18, 1); }
  public String downloadDesc() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer downloadDescAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }
  public ByteBuffer downloadDescInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 20, 1); }
  public String versionName() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer versionNameAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }
  public ByteBuffer versionNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 22, 1); }
  /**
   * packageType is the only int field here; whether absent or written as 0, it reads back as 0.
   */
  public int packageType() { int o = __offset(24); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String versionCode() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer versionCodeAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  public ByteBuffer versionCodeInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 26, 1); }
  /**
   * Slot 28 holds an 8-byte value read with getLong; returns 0L when absent.
   */
  public long size() { int o = __offset(28); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String downloads() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer downloadsAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }
  public ByteBuffer downloadsInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 30, 1); }
  public String clickDeepLink() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer clickDeepLinkAsByteBuffer() { return __vector_as_bytebuffer(32, 1); }
  public ByteBuffer clickDeepLinkInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 32, 1); }
  public String appId() { int o = __offset(34); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer appIdAsByteBuffer() { return __vector_as_bytebuffer(34, 1); }
  public ByteBuffer appIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 34, 1); }
  public String packageName() { int o = __offset(36); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer packageNameAsByteBuffer() { return __vector_as_bytebuffer(36, 1); }
  public ByteBuffer packageNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 36, 1); }
  public String developerName() { int o = __offset(38); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer developerNameAsByteBuffer() { return __vector_as_bytebuffer(38, 1); }
  public ByteBuffer developerNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 38, 1); }
  public String clickWapUrl() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer clickWapUrlAsByteBuffer() { return __vector_as_bytebuffer(40, 1); }
  public ByteBuffer clickWapUrlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 40, 1); }
  public DownloadParamFb downloadParam() { return downloadParam(new DownloadParamFb()); }
  /**
   * Follows the offset stored at slot 42 to the nested table and points obj at it. Returns null
   * when the field is absent, rather than an empty accessor.
   */
  public DownloadParamFb downloadParam(DownloadParamFb obj) { int o = __offset(42); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createAppInfoFb(FlatBufferBuilder builder,
      int thirdCategoryOffset,
      int releaseDateOffset,
      int appNameOffset,
      int secCategoryOffset,
      int sizeDescOffset,
      int iconOffset,
      int descriptionOffset,
      int memoOffset,
      int downloadDescOffset,
      int versionNameOffset,
      int packageType,
      int versionCodeOffset,
      long size,
      int downloadsOffset,
      int clickDeepLinkOffset,
      int appIdOffset,
      int packageNameOffset,
      int developerNameOffset,
      int clickWapUrlOffset,
      int downloadParamOffset) {
    // Reserves twenty slots, one per field id 0 to 19, which fixes the vtable size.
    builder.startTable(20);
    // The 8-byte size goes in first so the 4-byte fields after it pack with less alignment
    // padding. Readers locate fields by id, so this order does not change what they see.
    AppInfoFb.addSize(builder, size);
    AppInfoFb.addDownloadParam(builder, downloadParamOffset);
    AppInfoFb.addClickWapUrl(builder, clickWapUrlOffset);
    AppInfoFb.addDeveloperName(builder, developerNameOffset);
    AppInfoFb.addPackageName(builder, packageNameOffset);
    AppInfoFb.addAppId(builder, appIdOffset);
    AppInfoFb.addClickDeepLink(builder, clickDeepLinkOffset);
    AppInfoFb.addDownloads(builder, downloadsOffset);
    AppInfoFb.addVersionCode(builder, versionCodeOffset);
    // packageType is a plain int, not an offset. Every other argument except size must already be
    // an offset returned by the builder.
    AppInfoFb.addPackageType(builder, packageType);
    AppInfoFb.addVersionName(builder, versionNameOffset);
    AppInfoFb.addDownloadDesc(builder, downloadDescOffset);
    AppInfoFb.addMemo(builder, memoOffset);
    AppInfoFb.addDescription(builder, descriptionOffset);
    AppInfoFb.addIcon(builder, iconOffset);
    AppInfoFb.addSizeDesc(builder, sizeDescOffset);
    AppInfoFb.addSecCategory(builder, secCategoryOffset);
    AppInfoFb.addAppName(builder, appNameOffset);
    AppInfoFb.addReleaseDate(builder, releaseDateOffset);
    AppInfoFb.addThirdCategory(builder, thirdCategoryOffset);
    return AppInfoFb.endAppInfoFb(builder);
  }

  /**
   * The builder rejects opening a table while another object is under construction, so the strings
   * and the download-parameter table must be complete before this call.
   */
  public static void startAppInfoFb(FlatBufferBuilder builder) { builder.startTable(20); }
  /**
   * Passing 0 leaves the field out, since 0 equals the default, and readers then get null.
   */
  public static void addThirdCategory(FlatBufferBuilder builder, int thirdCategoryOffset) { builder.addOffset(0, thirdCategoryOffset, 0); }
  public static void addReleaseDate(FlatBufferBuilder builder, int releaseDateOffset) { builder.addOffset(1, releaseDateOffset, 0); }
  public static void addAppName(FlatBufferBuilder builder, int appNameOffset) { builder.addOffset(2, appNameOffset, 0); }
  public static void addSecCategory(FlatBufferBuilder builder, int secCategoryOffset) { builder.addOffset(3, secCategoryOffset, 0); }
  public static void addSizeDesc(FlatBufferBuilder builder, int sizeDescOffset) { builder.addOffset(4, sizeDescOffset, 0); }
  public static void addIcon(FlatBufferBuilder builder, int iconOffset) { builder.addOffset(5, iconOffset, 0); }
  public static void addDescription(FlatBufferBuilder builder, int descriptionOffset) { builder.addOffset(6, descriptionOffset, 0); }
  public static void addMemo(FlatBufferBuilder builder, int memoOffset) { builder.addOffset(7, memoOffset, 0); }
  public static void addDownloadDesc(FlatBufferBuilder builder, int downloadDescOffset) { builder.addOffset(8, downloadDescOffset, 0); }
  public static void addVersionName(FlatBufferBuilder builder, int versionNameOffset) { builder.addOffset(9, versionNameOffset, 0); }
  /**
   * A packageType of 0 is dropped unless the builder forces defaults, and it still reads back as
   * 0.
   */
  public static void addPackageType(FlatBufferBuilder builder, int packageType) { builder.addInt(10, packageType, 0); }
  public static void addVersionCode(FlatBufferBuilder builder, int versionCodeOffset) { builder.addOffset(11, versionCodeOffset, 0); }
  /**
   * Written with 8-byte alignment; a size of 0L is omitted like the other defaults.
   */
  public static void addSize(FlatBufferBuilder builder, long size) { builder.addLong(12, size, 0L); }
  public static void addDownloads(FlatBufferBuilder builder, int downloadsOffset) { builder.addOffset(13, downloadsOffset, 0); }
  public static void addClickDeepLink(FlatBufferBuilder builder, int clickDeepLinkOffset) { builder.addOffset(14, clickDeepLinkOffset, 0); }
  public static void addAppId(FlatBufferBuilder builder, int appIdOffset) { builder.addOffset(15, appIdOffset, 0); }
  public static void addPackageName(FlatBufferBuilder builder, int packageNameOffset) { builder.addOffset(16, packageNameOffset, 0); }
  public static void addDeveloperName(FlatBufferBuilder builder, int developerNameOffset) { builder.addOffset(17, developerNameOffset, 0); }
  public static void addClickWapUrl(FlatBufferBuilder builder, int clickWapUrlOffset) { builder.addOffset(18, clickWapUrlOffset, 0); }
  /**
   * Stores the offset of a finished nested table, which downloadParam() resolves through slot 42.
   */
  public static void addDownloadParam(FlatBufferBuilder builder, int downloadParamOffset) { builder.addOffset(19, downloadParamOffset, 0); }
  public static int endAppInfoFb(FlatBufferBuilder builder) {
    // endTable writes the vtable for the fields added since startAppInfoFb and returns the offset
    // to store in a parent or pass to the builder's finish call.
    int o = builder.endTable();
    return o;
  }

  /**
   * Wraps a vector of AppInfoFb table offsets; the element size given to __assign is the 4-byte
   * offset width.
   */
  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public AppInfoFb get(int j) { return get(new AppInfoFb(), j); }
    /**
     * Element j lies at the vector start plus j times the element size. Its stored offset is
     * followed to the table, and obj is re-pointed there and returned, so j must be below the
     * vector's length.
     */
    public AppInfoFb get(AppInfoFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
