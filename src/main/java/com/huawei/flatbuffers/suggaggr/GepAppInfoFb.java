/*
 * Reads and builds a FlatBuffers table of app listing data with 26 slots: 22 strings, the ints
 * packageType, size and appServiceType, and one nested GameDownloadParamFb table. A reader
 * positions an instance with getRootAsGepAppInfoFb or Vector.get. Every accessor then looks up its
 * slot in the vtable and decodes from the buffer on demand, so nothing is copied up front. A
 * writer must create every string and the nested table before opening this table, then add the
 * fields and end the table on the same FlatBufferBuilder.
 */
package com.huawei.flatbuffers.suggaggr;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An instance holds only a buffer and a position set by __assign, so one object can be repointed
 * at many tables; it must be assigned before any accessor is used.
 */
public final class GepAppInfoFb extends Table {
  /**
   * Calls a method that exists only in FlatBuffers runtimes matching this generated code, so a
   * mismatched library fails here with a linkage error instead of misreading data later.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static GepAppInfoFb getRootAsGepAppInfoFb(ByteBuffer _bb) { return getRootAsGepAppInfoFb(_bb, new GepAppInfoFb()); }
  /**
   * The root uoffset is read relative to the buffer's position, not to index 0: with position 0
   * and a stored 24, the table begins at byte 24. This call also changes the byte order of the
   * caller's buffer.
   */
  public static GepAppInfoFb getRootAsGepAppInfoFb(ByteBuffer _bb, GepAppInfoFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GepAppInfoFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Slot n sits at vtable offset 4 + 2n, so appId in slot 0 uses 4. A 0 from __offset means the
   * field is absent, and the method then returns null.
   */
  public String appId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns a view over the string's UTF-8 bytes without decoding them, or null when the field is
   * absent; the 1 is the byte size of each element.
   */
  public ByteBuffer appIdAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Sets the limit and position of the passed buffer to the string's bytes and returns it,
   * avoiding a new view per call; it returns null when the field is absent.
   */
  public ByteBuffer appIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String packageName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer packageNameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer packageNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String appName() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer appNameAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer appNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public String description() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer descriptionAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer descriptionInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public String developerName() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer developerNameAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer developerNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  /**
   * packageType is an int slot (slot 5, offset 14). An absent field and an explicit 0 both read as
   * 0, because the builder skips values equal to the default.
   */
  public int packageType() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String openUrl() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer openUrlAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public ByteBuffer openUrlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 16, 1); }
  public String versionCode() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer versionCodeAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  public ByteBuffer versionCodeInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 18, 1); }
  public String versionName() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer versionNameAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }
  public ByteBuffer versionNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 20, 1); }
  public String icon() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer iconAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }
  public ByteBuffer iconInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 22, 1); }
  public String secCategory() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer secCategoryAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }
  public ByteBuffer secCategoryInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 24, 1); }
  public String thirdCategory() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer thirdCategoryAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
  public ByteBuffer thirdCategoryInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 26, 1); }
  /**
   * size in slot 12, at offset 28, follows the same rule: a result of 0 may mean the field is
   * unset or that it holds zero.
   */
  public int size() { int o = __offset(28); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String sizeDesc() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer sizeDescAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }
  public ByteBuffer sizeDescInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 30, 1); }
  public String downloads() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer downloadsAsByteBuffer() { return __vector_as_bytebuffer(32, 1); }
  public ByteBuffer downloadsInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 32, 1); }
  public String downloadDesc() { int o = __offset(34); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer downloadDescAsByteBuffer() { return __vector_as_bytebuffer(34, 1); }
  public ByteBuffer downloadDescInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 34, 1); }
  public String stars() { int o = __offset(36); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer starsAsByteBuffer() { return __vector_as_bytebuffer(36, 1); }
  public ByteBuffer starsInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 36, 1); }
  public String releaseDate() { int o = __offset(38); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer releaseDateAsByteBuffer() { return __vector_as_bytebuffer(38, 1); }
  public ByteBuffer releaseDateInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 38, 1); }
  public String memo() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer memoAsByteBuffer() { return __vector_as_bytebuffer(40, 1); }
  public ByteBuffer memoInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 40, 1); }
  /**
   * Each call allocates a fresh GameDownloadParamFb. Use the overload to reuse one.
   */
  public GameDownloadParamFb downloadParam() { return downloadParam(new GameDownloadParamFb()); }
  /**
   * For slot 19 at offset 42, a nonzero offset is passed to __indirect, which adds the stored
   * uoffset to its own position to find the nested table. obj is then repointed there and
   * returned; null comes back when the field is absent.
   */
  public GameDownloadParamFb downloadParam(GameDownloadParamFb obj) { int o = __offset(42); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String clickWapUrl() { int o = __offset(44); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer clickWapUrlAsByteBuffer() { return __vector_as_bytebuffer(44, 1); }
  public ByteBuffer clickWapUrlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 44, 1); }
  public String clickDeepLink() { int o = __offset(46); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer clickDeepLinkAsByteBuffer() { return __vector_as_bytebuffer(46, 1); }
  public ByteBuffer clickDeepLinkInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 46, 1); }
  public String guideDeepLink() { int o = __offset(48); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer guideDeepLinkAsByteBuffer() { return __vector_as_bytebuffer(48, 1); }
  public ByteBuffer guideDeepLinkInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 48, 1); }
  public String guidePackageName() { int o = __offset(50); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer guidePackageNameAsByteBuffer() { return __vector_as_bytebuffer(50, 1); }
  public ByteBuffer guidePackageNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 50, 1); }
  public String referrer() { int o = __offset(52); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer referrerAsByteBuffer() { return __vector_as_bytebuffer(52, 1); }
  public ByteBuffer referrerInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 52, 1); }
  /**
   * This is the last slot, 25, at offset 4 + 2*25 = 54. Like the other ints, it reads 0 when
   * absent.
   */
  public int appServiceType() { int o = __offset(54); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  /**
   * Takes already-built offsets for every reference field; passing 0 for one leaves it out, since
   * 0 is the default given to addOffset. Scalars equal to 0 are likewise omitted.
   */
  public static int createGepAppInfoFb(FlatBufferBuilder builder,
      int appIdOffset,
      int packageNameOffset,
      int appNameOffset,
      int descriptionOffset,
      int developerNameOffset,
      int packageType,
      int openUrlOffset,
      int versionCodeOffset,
      int versionNameOffset,
      int iconOffset,
      int secCategoryOffset,
      int thirdCategoryOffset,
      int size,
      int sizeDescOffset,
      int downloadsOffset,
      int downloadDescOffset,
      int starsOffset,
      int releaseDateOffset,
      int memoOffset,
      int downloadParamOffset,
      int clickWapUrlOffset,
      int clickDeepLinkOffset,
      int guideDeepLinkOffset,
      int guidePackageNameOffset,
      int referrerOffset,
      int appServiceType) {
    // Opens the table with room for slots 0 through 25. The builder fails here if another table or
    // vector is still open on it, which is why all strings must be built first.
    builder.startTable(26);
    // Fields go in from the last slot to the first. Each records its position in the vtable, so
    // the order affects only the byte layout, not what readers see.
    GepAppInfoFb.addAppServiceType(builder, appServiceType);
    GepAppInfoFb.addReferrer(builder, referrerOffset);
    GepAppInfoFb.addGuidePackageName(builder, guidePackageNameOffset);
    GepAppInfoFb.addGuideDeepLink(builder, guideDeepLinkOffset);
    GepAppInfoFb.addClickDeepLink(builder, clickDeepLinkOffset);
    GepAppInfoFb.addClickWapUrl(builder, clickWapUrlOffset);
    // downloadParamOffset must come from a table finished on this same builder, because offsets
    // are relative to the builder's own buffer.
    GepAppInfoFb.addDownloadParam(builder, downloadParamOffset);
    GepAppInfoFb.addMemo(builder, memoOffset);
    GepAppInfoFb.addReleaseDate(builder, releaseDateOffset);
    GepAppInfoFb.addStars(builder, starsOffset);
    GepAppInfoFb.addDownloadDesc(builder, downloadDescOffset);
    GepAppInfoFb.addDownloads(builder, downloadsOffset);
    GepAppInfoFb.addSizeDesc(builder, sizeDescOffset);
    GepAppInfoFb.addSize(builder, size);
    GepAppInfoFb.addThirdCategory(builder, thirdCategoryOffset);
    GepAppInfoFb.addSecCategory(builder, secCategoryOffset);
    GepAppInfoFb.addIcon(builder, iconOffset);
    GepAppInfoFb.addVersionName(builder, versionNameOffset);
    GepAppInfoFb.addVersionCode(builder, versionCodeOffset);
    GepAppInfoFb.addOpenUrl(builder, openUrlOffset);
    GepAppInfoFb.addPackageType(builder, packageType);
    GepAppInfoFb.addDeveloperName(builder, developerNameOffset);
    GepAppInfoFb.addDescription(builder, descriptionOffset);
    GepAppInfoFb.addAppName(builder, appNameOffset);
    GepAppInfoFb.addPackageName(builder, packageNameOffset);
    GepAppInfoFb.addAppId(builder, appIdOffset);
    // Returns the table's offset within the builder, for a parent's add method, a vector or
    // finish; it is not yet a position in any ByteBuffer.
    return GepAppInfoFb.endGepAppInfoFb(builder);
  }

  /**
   * Starts manual construction. Call it before any add method and finish with endGepAppInfoFb; any
   * slot left unadded reads back as null or 0.
   */
  public static void startGepAppInfoFb(FlatBufferBuilder builder) { builder.startTable(26); }
  /**
   * The first argument to addOffset or addInt is the slot number, and readers find that slot at
   * vtable offset 4 plus twice the slot number, so slot 0 here matches the 4 used by appId().
   */
  public static void addAppId(FlatBufferBuilder builder, int appIdOffset) { builder.addOffset(0, appIdOffset, 0); }
  public static void addPackageName(FlatBufferBuilder builder, int packageNameOffset) { builder.addOffset(1, packageNameOffset, 0); }
  public static void addAppName(FlatBufferBuilder builder, int appNameOffset) { builder.addOffset(2, appNameOffset, 0); }
  public static void addDescription(FlatBufferBuilder builder, int descriptionOffset) { builder.addOffset(3, descriptionOffset, 0); }
  public static void addDeveloperName(FlatBufferBuilder builder, int developerNameOffset) { builder.addOffset(4, developerNameOffset, 0); }
  /**
   * addInt with default 0 writes nothing when packageType is 0, unless the builder is set to force
   * defaults.
   */
  public static void addPackageType(FlatBufferBuilder builder, int packageType) { builder.addInt(5, packageType, 0); }
  public static void addOpenUrl(FlatBufferBuilder builder, int openUrlOffset) { builder.addOffset(6, openUrlOffset, 0); }
  public static void addVersionCode(FlatBufferBuilder builder, int versionCodeOffset) { builder.addOffset(7, versionCodeOffset, 0); }
  public static void addVersionName(FlatBufferBuilder builder, int versionNameOffset) { builder.addOffset(8, versionNameOffset, 0); }
  public static void addIcon(FlatBufferBuilder builder, int iconOffset) { builder.addOffset(9, iconOffset, 0); }
  public static void addSecCategory(FlatBufferBuilder builder, int secCategoryOffset) { builder.addOffset(10, secCategoryOffset, 0); }
  public static void addThirdCategory(FlatBufferBuilder builder, int thirdCategoryOffset) { builder.addOffset(11, thirdCategoryOffset, 0); }
  public static void addSize(FlatBufferBuilder builder, int size) { builder.addInt(12, size, 0); }
  public static void addSizeDesc(FlatBufferBuilder builder, int sizeDescOffset) { builder.addOffset(13, sizeDescOffset, 0); }
  public static void addDownloads(FlatBufferBuilder builder, int downloadsOffset) { builder.addOffset(14, downloadsOffset, 0); }
  public static void addDownloadDesc(FlatBufferBuilder builder, int downloadDescOffset) { builder.addOffset(15, downloadDescOffset, 0); }
  public static void addStars(FlatBufferBuilder builder, int starsOffset) { builder.addOffset(16, starsOffset, 0); }
  public static void addReleaseDate(FlatBufferBuilder builder, int releaseDateOffset) { builder.addOffset(17, releaseDateOffset, 0); }
  public static void addMemo(FlatBufferBuilder builder, int memoOffset) { builder.addOffset(18, memoOffset, 0); }
  /**
   * This must be the offset returned when a GameDownloadParamFb table ended. Nothing here checks
   * which table type it points to.
   */
  public static void addDownloadParam(FlatBufferBuilder builder, int downloadParamOffset) { builder.addOffset(19, downloadParamOffset, 0); }
  public static void addClickWapUrl(FlatBufferBuilder builder, int clickWapUrlOffset) { builder.addOffset(20, clickWapUrlOffset, 0); }
  public static void addClickDeepLink(FlatBufferBuilder builder, int clickDeepLinkOffset) { builder.addOffset(21, clickDeepLinkOffset, 0); }
  public static void addGuideDeepLink(FlatBufferBuilder builder, int guideDeepLinkOffset) { builder.addOffset(22, guideDeepLinkOffset, 0); }
  public static void addGuidePackageName(FlatBufferBuilder builder, int guidePackageNameOffset) { builder.addOffset(23, guidePackageNameOffset, 0); }
  public static void addReferrer(FlatBufferBuilder builder, int referrerOffset) { builder.addOffset(24, referrerOffset, 0); }
  public static void addAppServiceType(FlatBufferBuilder builder, int appServiceType) { builder.addInt(25, appServiceType, 0); }
  public static int endGepAppInfoFb(FlatBufferBuilder builder) {
    // endTable writes a vtable, or reuses an identical one already in the buffer, and closes the
    // table so another can be started.
    int o = builder.endTable();
    return o;
  }

  /**
   * A typed view over a vector whose elements each hold a uoffset, relative to the element itself,
   * that points to a GepAppInfoFb table.
   */
  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    /**
     * Allocates a new wrapper on every call; the two-argument form lets a loop reuse one object.
     */
    public GepAppInfoFb get(int j) { return get(new GepAppInfoFb(), j); }
    /**
     * __element(j) gives the address of entry j (the vector start plus j times the element size),
     * and __indirect follows the offset stored there. j should lie between 0 and length() - 1.
     */
    public GepAppInfoFb get(GepAppInfoFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
