/*
 * Reads and writes one FlatBuffers table of 26 fields describing an app. Most fields are strings,
 * three are ints, and one is a nested GameDownloadParamFb table. Reading starts at
 * getRootAsGameGepAppInfoFb, or at __assign when a parent such as GameMaterialFb.appInfo hands
 * over a position in the same ByteBuffer. Each accessor then looks up its vtable slot and returns
 * null or 0 when the field was never written. Writing goes either through createGameGepAppInfoFb,
 * or through startGameGepAppInfoFb, the add methods and endGameGepAppInfoFb, after every string
 * and the nested table are already built in the same FlatBufferBuilder. The inner Vector reads
 * these tables out of a vector of tables.
 */
package com.huawei.flatbuffers.suggaggr;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An instance holds no field data of its own, only the buffer and table position that __assign
 * sets. One object can therefore be reassigned to many tables in turn, which saves allocations
 * when scanning large buffers.
 */
@SuppressWarnings("unused")
public final class GameGepAppInfoFb extends Table {
  /**
   * Calls a marker method in the runtime's Constants class. The call only links if the FlatBuffers
   * runtime on the classpath provides that method, so an incompatible runtime fails here rather
   * than while reading data.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static GameGepAppInfoFb getRootAsGameGepAppInfoFb(ByteBuffer _bb) { return getRootAsGameGepAppInfoFb(_bb, new GameGepAppInfoFb()); }
  /**
   * Forces little-endian order, which FlatBuffers data always uses, then reads the root uoffset
   * stored at the buffer's position and adds that position. For example, with position 8 and a
   * stored value of 16, the table starts at byte 24.
   */
  public static GameGepAppInfoFb getRootAsGameGepAppInfoFb(ByteBuffer _bb, GameGepAppInfoFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  /**
   * Returns this so callers can chain the call or reuse one object for each table they visit.
   */
  public GameGepAppInfoFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Field number n sits at vtable offset 4 + 2n, so appId (field 0) uses 4. __offset returns 0
   * when the vtable has no entry for the field, and this accessor maps that case to null. The
   * string is decoded as UTF-8 on every call, so callers that read it often should keep the
   * result.
   */
  public String appId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns the field's raw UTF-8 bytes as a ByteBuffer view, with element size 1, without
   * decoding them to a String. The result is null when the field is absent.
   */
  public ByteBuffer appIdAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Gives the same bytes as appIdAsByteBuffer, but positioned inside the caller-supplied buffer
   * instead of a newly created view. The same pattern repeats for every other string field below.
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
   * Int fields have no presence flag: an absent field and a stored 0 both read as 0. The same
   * holds for size and appServiceType.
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
   * Allocates a new GameDownloadParamFb on each call; loops should use the overload that takes an
   * object to reuse.
   */
  public GameDownloadParamFb downloadParam() { return downloadParam(new GameDownloadParamFb()); }
  /**
   * The slot at offset 42 (field 19) holds a uoffset, not the table itself. __indirect adds that
   * stored offset to its own position to find the nested table's start.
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
   * Last slot: 4 + 2 × 25 = 54, which matches the 26 slots that startTable reserves.
   */
  public int appServiceType() { int o = __offset(54); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  /**
   * Every *Offset argument must already come from the same builder, for example from createString
   * or from the nested table's own end method. A table cannot be under construction while strings
   * or other tables are being built. Passing 0 for an argument leaves that field out.
   */
  public static int createGameGepAppInfoFb(FlatBufferBuilder builder,
      int app_idOffset,
      int package_nameOffset,
      int app_nameOffset,
      int descriptionOffset,
      int developer_nameOffset,
      int package_type,
      int open_urlOffset,
      int version_codeOffset,
      int version_nameOffset,
      int iconOffset,
      int sec_categoryOffset,
      int third_categoryOffset,
      int size,
      int size_descOffset,
      int downloadsOffset,
      int download_descOffset,
      int starsOffset,
      int release_dateOffset,
      int memoOffset,
      int download_paramOffset,
      int click_wap_urlOffset,
      int click_deep_linkOffset,
      int guide_deep_linkOffset,
      int guide_package_nameOffset,
      int referrerOffset,
      int app_service_type) {
    // The count of 26 must cover the highest field index used, 25; a larger index would fall
    // outside the vtable being built.
    builder.startTable(26);
    // Fields are added from the highest index down. All of them are 4 bytes wide, so the order
    // only affects byte layout; readers find each field through its vtable slot either way.
    GameGepAppInfoFb.addAppServiceType(builder, app_service_type);
    GameGepAppInfoFb.addReferrer(builder, referrerOffset);
    GameGepAppInfoFb.addGuidePackageName(builder, guide_package_nameOffset);
    GameGepAppInfoFb.addGuideDeepLink(builder, guide_deep_linkOffset);
    GameGepAppInfoFb.addClickDeepLink(builder, click_deep_linkOffset);
    GameGepAppInfoFb.addClickWapUrl(builder, click_wap_urlOffset);
    GameGepAppInfoFb.addDownloadParam(builder, download_paramOffset);
    GameGepAppInfoFb.addMemo(builder, memoOffset);
    GameGepAppInfoFb.addReleaseDate(builder, release_dateOffset);
    GameGepAppInfoFb.addStars(builder, starsOffset);
    GameGepAppInfoFb.addDownloadDesc(builder, download_descOffset);
    GameGepAppInfoFb.addDownloads(builder, downloadsOffset);
    GameGepAppInfoFb.addSizeDesc(builder, size_descOffset);
    GameGepAppInfoFb.addSize(builder, size);
    GameGepAppInfoFb.addThirdCategory(builder, third_categoryOffset);
    GameGepAppInfoFb.addSecCategory(builder, sec_categoryOffset);
    GameGepAppInfoFb.addIcon(builder, iconOffset);
    GameGepAppInfoFb.addVersionName(builder, version_nameOffset);
    GameGepAppInfoFb.addVersionCode(builder, version_codeOffset);
    GameGepAppInfoFb.addOpenUrl(builder, open_urlOffset);
    GameGepAppInfoFb.addPackageType(builder, package_type);
    GameGepAppInfoFb.addDeveloperName(builder, developer_nameOffset);
    GameGepAppInfoFb.addDescription(builder, descriptionOffset);
    GameGepAppInfoFb.addAppName(builder, app_nameOffset);
    GameGepAppInfoFb.addPackageName(builder, package_nameOffset);
    GameGepAppInfoFb.addAppId(builder, app_idOffset);
    // Returns the finished table's offset, which a parent's add method or builder.finish takes.
    return GameGepAppInfoFb.endGameGepAppInfoFb(builder);
  }

  /**
   * Opens the table for piecewise building. Each add call that follows must come before
   * endGameGepAppInfoFb, and no other object may be started in between.
   */
  public static void startGameGepAppInfoFb(FlatBufferBuilder builder) { builder.startTable(26); }
  /**
   * The third argument is the default value. The builder skips writing a field whose value equals
   * it, unless forceDefaults is set, so an offset of 0 leaves appId absent and the reader returns
   * null.
   */
  public static void addAppId(FlatBufferBuilder builder, int appIdOffset) { builder.addOffset(0, appIdOffset, 0); }
  public static void addPackageName(FlatBufferBuilder builder, int packageNameOffset) { builder.addOffset(1, packageNameOffset, 0); }
  public static void addAppName(FlatBufferBuilder builder, int appNameOffset) { builder.addOffset(2, appNameOffset, 0); }
  public static void addDescription(FlatBufferBuilder builder, int descriptionOffset) { builder.addOffset(3, descriptionOffset, 0); }
  public static void addDeveloperName(FlatBufferBuilder builder, int developerNameOffset) { builder.addOffset(4, developerNameOffset, 0); }
  /**
   * Like addOffset, addInt drops a value equal to the default 0 unless forceDefaults is set, which
   * is why packageType reads back 0 whether or not it was added.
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
  public static void addDownloadParam(FlatBufferBuilder builder, int downloadParamOffset) { builder.addOffset(19, downloadParamOffset, 0); }
  public static void addClickWapUrl(FlatBufferBuilder builder, int clickWapUrlOffset) { builder.addOffset(20, clickWapUrlOffset, 0); }
  public static void addClickDeepLink(FlatBufferBuilder builder, int clickDeepLinkOffset) { builder.addOffset(21, clickDeepLinkOffset, 0); }
  public static void addGuideDeepLink(FlatBufferBuilder builder, int guideDeepLinkOffset) { builder.addOffset(22, guideDeepLinkOffset, 0); }
  public static void addGuidePackageName(FlatBufferBuilder builder, int guidePackageNameOffset) { builder.addOffset(23, guidePackageNameOffset, 0); }
  public static void addReferrer(FlatBufferBuilder builder, int referrerOffset) { builder.addOffset(24, referrerOffset, 0); }
  public static void addAppServiceType(FlatBufferBuilder builder, int appServiceType) { builder.addInt(25, appServiceType, 0); }
  /**
   * endTable writes the vtable for the fields added since startTable. The builder may share an
   * identical earlier vtable instead of writing a new one.
   */
  public static int endGameGepAppInfoFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  /**
   * Typed view over a vector whose elements are 4-byte offsets to tables of this type.
   */
  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public GameGepAppInfoFb get(int j) { return get(new GameGepAppInfoFb(), j); }
    /**
     * __element(j) is the vector start plus j times the element size, so element 2 lies 8 bytes
     * in. __indirect then follows the offset stored there to the table. Nothing here checks j
     * against the vector length.
     */
    public GameGepAppInfoFb get(GameGepAppInfoFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
