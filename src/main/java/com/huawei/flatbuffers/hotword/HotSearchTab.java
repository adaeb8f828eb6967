/*
 * Reads and writes one hot-search tab record stored as a FlatBuffers table of 27 fields: integer
 * flags, strings, and vectors of nested I18NText, HotWordEx, ActionInfo and HotWordTemplate
 * tables. Reading starts at getRootAsHotSearchTab, which binds an instance to a buffer position;
 * each getter then finds its field through the table's vtable and returns 0 or null when the field
 * is absent. Writing goes through the static helpers on a FlatBufferBuilder. Strings, child tables
 * and vectors are built first, then startHotSearchTab, the add calls and endHotSearchTab, or
 * createHotSearchTab for all of them at once. The nested Vector class gives indexed access to a
 * vector of these tables.
 */
package com.huawei.flatbuffers.hotword;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A read view over a ByteBuffer with no copy of the data; the position and buffer inherited from
 * Table are its only state, and __assign can rebind them so one instance is reused across records.
 */
@SuppressWarnings("unused")
public final class HotSearchTab extends Table {
  /**
   * Refers to a marker method of the FlatBuffers runtime, so calling it fails with a linkage error
   * when the runtime on the classpath lacks that marker.
   */
  public static void ValidateVersion() {
    Constants.FLATBUFFERS_2_0_0();
  }

  /**
   * Allocates a new view on each call; use the two-argument overload to reuse an instance in a
   * loop.
   */
  public static HotSearchTab getRootAsHotSearchTab(ByteBuffer _bb) {
    return getRootAsHotSearchTab(_bb, new HotSearchTab());
  }

  /**
   * Expects the buffer's position to sit on the root offset of a finished buffer, as written by
   * the builder's finish step.
   */
  public static HotSearchTab getRootAsHotSearchTab(ByteBuffer _bb, HotSearchTab obj) {
    // Changes the byte order of the caller's buffer itself, not of a copy; FlatBuffers data is
    // always little-endian, and all later getInt reads rely on this setting.
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The first 4 bytes hold the root table's offset relative to the position, so with position 0
    // and a stored value of 12 the table starts at byte 12.
    return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }

  /**
   * Points this instance at table start _i in _bb and returns it, so getters and vector accessors
   * can fill a caller-supplied object and hand it straight back.
   */
  public HotSearchTab __assign(int _i, ByteBuffer _bb) {
    __init(_i, _bb);
    return this;
  }

  public void __init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
  }

  /**
   * Vtable slot 4 belongs to field id 0; each slot is 4 + 2 × id. A stored 0 and a missing field
   * both read as 0.
   */
  public int order() {
    int o = __offset(4);
    return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }

  public I18NText nameList(int j) {
    return nameList(new I18NText(), j);
  }

  /**
   * obj is repointed rather than copied, so a value returned earlier through the same obj now
   * shows element j. The index is not checked here; keep j within 0 to nameListLength() - 1.
   */
  public I18NText nameList(I18NText obj, int j) {
    int o = __offset(6);
    // Each element is a 4-byte relative offset to a child table, so element j sits j * 4 bytes
    // past the vector start (j = 3 gives start + 12), and __indirect follows that offset to the
    // child.
    return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
  }

  /**
   * Returns 0 for an absent vector as well as an empty one, so a loop bounded by this length is
   * safe in both cases.
   */
  public int nameListLength() {
    int o = __offset(6);
    return o != 0 ? __vector_len(o) : 0;
  }

  public I18NText.Vector nameListVector() {
    return nameListVector(new I18NText.Vector());
  }

  /**
   * Wraps the whole vector with element size 4, to match the offset-sized entries, for callers
   * that want get(j) over a reused view.
   */
  public I18NText.Vector nameListVector(I18NText.Vector obj) {
    int o = __offset(6);
    return o != 0 ? obj.__assign(__vector(o), 4, bb) : null;
  }

  /**
   * Slot 8 is field id 2. __string follows the stored offset and decodes the length-prefixed UTF-8
   * bytes; the result is null, not empty, when the field was never written.
   */
  public String pkgName() {
    int o = __offset(8);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  /**
   * The arguments are the vtable slot and the element size of 1 byte. The result is a view over
   * the raw string bytes without decoding, or null when the field is absent.
   */
  public ByteBuffer pkgNameAsByteBuffer() {
    return __vector_as_bytebuffer(8, 1);
  }

  /**
   * Same bytes as the AsByteBuffer form, placed into the caller's buffer object instead of a fresh
   * one.
   */
  public ByteBuffer pkgNameInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 8, 1);
  }

  public int filterSwitch() {
    int o = __offset(10);
    return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }

  public String isDefault() {
    int o = __offset(12);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer isDefaultAsByteBuffer() {
    return __vector_as_bytebuffer(12, 1);
  }

  public ByteBuffer isDefaultInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 12, 1);
  }

  public String updateTime() {
    int o = __offset(14);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer updateTimeAsByteBuffer() {
    return __vector_as_bytebuffer(14, 1);
  }

  public ByteBuffer updateTimeInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 14, 1);
  }

  public String style() {
    int o = __offset(16);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer styleAsByteBuffer() {
    return __vector_as_bytebuffer(16, 1);
  }

  public ByteBuffer styleInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 16, 1);
  }

  public int retTab() {
    int o = __offset(18);
    return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }

  /**
   * Makes a new HotWordEx for each call; use the overload that takes obj when walking a long
   * vector.
   */
  public HotWordEx hotSearchWords(int j) {
    return hotSearchWords(new HotWordEx(), j);
  }

  public HotWordEx hotSearchWords(HotWordEx obj, int j) {
    int o = __offset(20);
    return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
  }

  public int hotSearchWordsLength() {
    int o = __offset(20);
    return o != 0 ? __vector_len(o) : 0;
  }

  public HotWordEx.Vector hotSearchWordsVector() {
    return hotSearchWordsVector(new HotWordEx.Vector());
  }

  public HotWordEx.Vector hotSearchWordsVector(HotWordEx.Vector obj) {
    int o = __offset(20);
    return o != 0 ? obj.__assign(__vector(o), 4, bb) : null;
  }

  public HotWordEx topHotWords(int j) {
    return topHotWords(new HotWordEx(), j);
  }

  /**
   * Works the same way as hotSearchWords but reads slot 22 (field id 9).
   */
  public HotWordEx topHotWords(HotWordEx obj, int j) {
    int o = __offset(22);
    return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
  }

  public int topHotWordsLength() {
    int o = __offset(22);
    return o != 0 ? __vector_len(o) : 0;
  }

  public HotWordEx.Vector topHotWordsVector() {
    return topHotWordsVector(new HotWordEx.Vector());
  }

  public HotWordEx.Vector topHotWordsVector(HotWordEx.Vector obj) {
    int o = __offset(22);
    return o != 0 ? obj.__assign(__vector(o), 4, bb) : null;
  }

  public ActionInfo moreAction(int j) {
    return moreAction(new ActionInfo(), j);
  }

  /**
   * Slot 24 is field id 10; the children are ActionInfo tables, read with the same 4-byte offset
   * stride.
   */
  public ActionInfo moreAction(ActionInfo obj, int j) {
    int o = __offset(24);
    return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
  }

  public int moreActionLength() {
    int o = __offset(24);
    return o != 0 ? __vector_len(o) : 0;
  }

  public ActionInfo.Vector moreActionVector() {
    return moreActionVector(new ActionInfo.Vector());
  }

  public ActionInfo.Vector moreActionVector(ActionInfo.Vector obj) {
    int o = __offset(24);
    return o != 0 ? obj.__assign(__vector(o), 4, bb) : null;
  }

  public String moreActionIcon() {
    int o = __offset(26);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer moreActionIconAsByteBuffer() {
    return __vector_as_bytebuffer(26, 1);
  }

  public ByteBuffer moreActionIconInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 26, 1);
  }

  public String smallerIcon() {
    int o = __offset(28);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer smallerIconAsByteBuffer() {
    return __vector_as_bytebuffer(28, 1);
  }

  public ByteBuffer smallerIconInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 28, 1);
  }

  public String biggerIcon() {
    int o = __offset(30);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer biggerIconAsByteBuffer() {
    return __vector_as_bytebuffer(30, 1);
  }

  public ByteBuffer biggerIconInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 30, 1);
  }

  public String attentionFlag() {
    int o = __offset(32);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer attentionFlagAsByteBuffer() {
    return __vector_as_bytebuffer(32, 1);
  }

  public ByteBuffer attentionFlagInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 32, 1);
  }

  public String offlineDate() {
    int o = __offset(34);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer offlineDateAsByteBuffer() {
    return __vector_as_bytebuffer(34, 1);
  }

  public ByteBuffer offlineDateInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 34, 1);
  }

  public String cpTags() {
    int o = __offset(36);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer cpTagsAsByteBuffer() {
    return __vector_as_bytebuffer(36, 1);
  }

  public ByteBuffer cpTagsInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 36, 1);
  }

  /**
   * Slot 38 matches field id 17, the id that addHotlistDisplayStyleId writes.
   */
  public int hotlistDisplayStyleId() {
    int o = __offset(38);
    return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }

  public String cpFlag() {
    int o = __offset(40);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer cpFlagAsByteBuffer() {
    return __vector_as_bytebuffer(40, 1);
  }

  public ByteBuffer cpFlagInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 40, 1);
  }

  public String exposureUrl() {
    int o = __offset(42);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer exposureUrlAsByteBuffer() {
    return __vector_as_bytebuffer(42, 1);
  }

  public ByteBuffer exposureUrlInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 42, 1);
  }

  public String rerankBaseAppStatus() {
    int o = __offset(44);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer rerankBaseAppStatusAsByteBuffer() {
    return __vector_as_bytebuffer(44, 1);
  }

  public ByteBuffer rerankBaseAppStatusInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 44, 1);
  }

  public HotWordTemplate hotSearchWordTemplates(int j) {
    return hotSearchWordTemplates(new HotWordTemplate(), j);
  }

  /**
   * Slot 46 is field id 21; each element is resolved by indirection to a HotWordTemplate table.
   */
  public HotWordTemplate hotSearchWordTemplates(HotWordTemplate obj, int j) {
    int o = __offset(46);
    return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
  }

  public int hotSearchWordTemplatesLength() {
    int o = __offset(46);
    return o != 0 ? __vector_len(o) : 0;
  }

  public HotWordTemplate.Vector hotSearchWordTemplatesVector() {
    return hotSearchWordTemplatesVector(new HotWordTemplate.Vector());
  }

  public HotWordTemplate.Vector hotSearchWordTemplatesVector(HotWordTemplate.Vector obj) {
    int o = __offset(46);
    return o != 0 ? obj.__assign(__vector(o), 4, bb) : null;
  }

  public String templateId() {
    int o = __offset(48);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public ByteBuffer templateIdAsByteBuffer() {
    return __vector_as_bytebuffer(48, 1);
  }

  public ByteBuffer templateIdInByteBuffer(ByteBuffer _bb) {
    return __vector_in_bytebuffer(_bb, 48, 1);
  }

  public int pageSize() {
    int o = __offset(50);
    return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }

  public I18NText headTabSwitchStyleNameList(int j) {
    return headTabSwitchStyleNameList(new I18NText(), j);
  }

  /**
   * Slot 52 is field id 24, a second I18NText list read the same way as nameList.
   */
  public I18NText headTabSwitchStyleNameList(I18NText obj, int j) {
    int o = __offset(52);
    return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
  }

  public int headTabSwitchStyleNameListLength() {
    int o = __offset(52);
    return o != 0 ? __vector_len(o) : 0;
  }

  public I18NText.Vector headTabSwitchStyleNameListVector() {
    return headTabSwitchStyleNameListVector(new I18NText.Vector());
  }

  public I18NText.Vector headTabSwitchStyleNameListVector(I18NText.Vector obj) {
    int o = __offset(52);
    return o != 0 ? obj.__assign(__vector(o), 4, bb) : null;
  }

  public I18NText expandedStyleNameList(int j) {
    return expandedStyleNameList(new I18NText(), j);
  }

  public I18NText expandedStyleNameList(I18NText obj, int j) {
    int o = __offset(54);
    return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
  }

  public int expandedStyleNameListLength() {
    int o = __offset(54);
    return o != 0 ? __vector_len(o) : 0;
  }

  public I18NText.Vector expandedStyleNameListVector() {
    return expandedStyleNameListVector(new I18NText.Vector());
  }

  public I18NText.Vector expandedStyleNameListVector(I18NText.Vector obj) {
    int o = __offset(54);
    return o != 0 ? obj.__assign(__vector(o), 4, bb) : null;
  }

  /**
   * Slot 56 is field id 26, the last of the 27 fields reserved by startHotSearchTab.
   */
  public int textBoxFlag() {
    int o = __offset(56);
    return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }

  /**
   * Opens a table with 27 field slots, ids 0 to 26. Every string, vector and child table it will
   * point to must already be finished, because the builder does not allow nested construction
   * while a table is open.
   */
  public static void startHotSearchTab(FlatBufferBuilder builder) {
    builder.startTable(27);
  }

  /**
   * addInt drops a value equal to the default 0 unless the builder forces defaults, and readers
   * then see 0 either way.
   */
  public static void addOrder(FlatBufferBuilder builder, int order) {
    builder.addInt(0, order, 0);
  }

  /**
   * The offset must come from the same builder. Passing 0 matches the default, so the field is
   * left unset and reads back as null.
   */
  public static void addNameList(FlatBufferBuilder builder, int nameListOffset) {
    builder.addOffset(1, nameListOffset, 0);
  }

  /**
   * The builder writes from the back of its buffer forward, so adding offsets from the last one to
   * the first leaves data[0] at index 0 when read. Both the element size and the alignment are 4
   * bytes.
   */
  public static int createNameListVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  /**
   * For building by hand: after this, add numElems offsets in reverse order, then call
   * builder.endVector() and pass the result to addNameList.
   */
  public static void startNameListVector(FlatBufferBuilder builder, int numElems) {
    builder.startVector(4, numElems, 4);
  }

  public static void addPkgName(FlatBufferBuilder builder, int pkgNameOffset) {
    builder.addOffset(2, pkgNameOffset, 0);
  }

  public static void addFilterSwitch(FlatBufferBuilder builder, int filterSwitch) {
    builder.addInt(3, filterSwitch, 0);
  }

  public static void addIsDefault(FlatBufferBuilder builder, int isDefaultOffset) {
    builder.addOffset(4, isDefaultOffset, 0);
  }

  public static void addUpdateTime(FlatBufferBuilder builder, int updateTimeOffset) {
    builder.addOffset(5, updateTimeOffset, 0);
  }

  public static void addStyle(FlatBufferBuilder builder, int styleOffset) {
    builder.addOffset(6, styleOffset, 0);
  }

  public static void addRetTab(FlatBufferBuilder builder, int retTab) {
    builder.addInt(7, retTab, 0);
  }

  public static void addHotSearchWords(FlatBufferBuilder builder, int hotSearchWordsOffset) {
    builder.addOffset(8, hotSearchWordsOffset, 0);
  }

  /**
   * Same reverse-order layout as createNameListVector, here for HotWordEx child offsets.
   */
  public static int createHotSearchWordsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void startHotSearchWordsVector(FlatBufferBuilder builder, int numElems) {
    builder.startVector(4, numElems, 4);
  }

  public static void addTopHotWords(FlatBufferBuilder builder, int topHotWordsOffset) {
    builder.addOffset(9, topHotWordsOffset, 0);
  }

  public static int createTopHotWordsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void startTopHotWordsVector(FlatBufferBuilder builder, int numElems) {
    builder.startVector(4, numElems, 4);
  }

  public static void addMoreAction(FlatBufferBuilder builder, int moreActionOffset) {
    builder.addOffset(10, moreActionOffset, 0);
  }

  public static int createMoreActionVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void startMoreActionVector(FlatBufferBuilder builder, int numElems) {
    builder.startVector(4, numElems, 4);
  }

  public static void addMoreActionIcon(FlatBufferBuilder builder, int moreActionIconOffset) {
    builder.addOffset(11, moreActionIconOffset, 0);
  }

  public static void addSmallerIcon(FlatBufferBuilder builder, int smallerIconOffset) {
    builder.addOffset(12, smallerIconOffset, 0);
  }

  public static void addBiggerIcon(FlatBufferBuilder builder, int biggerIconOffset) {
    builder.addOffset(13, biggerIconOffset, 0);
  }

  public static void addAttentionFlag(FlatBufferBuilder builder, int attentionFlagOffset) {
    builder.addOffset(14, attentionFlagOffset, 0);
  }

  public static void addOfflineDate(FlatBufferBuilder builder, int offlineDateOffset) {
    builder.addOffset(15, offlineDateOffset, 0);
  }

  public static void addCpTags(FlatBufferBuilder builder, int cpTagsOffset) {
    builder.addOffset(16, cpTagsOffset, 0);
  }

  public static void addHotlistDisplayStyleId(FlatBufferBuilder builder, int hotlistDisplayStyleId) {
    builder.addInt(17, hotlistDisplayStyleId, 0);
  }

  public static void addCpFlag(FlatBufferBuilder builder, int cpFlagOffset) {
    builder.addOffset(18, cpFlagOffset, 0);
  }

  public static void addExposureUrl(FlatBufferBuilder builder, int exposureUrlOffset) {
    builder.addOffset(19, exposureUrlOffset, 0);
  }

  public static void addRerankBaseAppStatus(FlatBufferBuilder builder, int rerankBaseAppStatusOffset) {
    builder.addOffset(20, rerankBaseAppStatusOffset, 0);
  }

  public static void addHotSearchWordTemplates(FlatBufferBuilder builder, int hotSearchWordTemplatesOffset) {
    builder.addOffset(21, hotSearchWordTemplatesOffset, 0);
  }

  /**
   * Same pattern again for HotWordTemplate offsets; an empty array gives an empty vector, which
   * still differs from an absent one only in being present.
   */
  public static int createHotSearchWordTemplatesVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void startHotSearchWordTemplatesVector(FlatBufferBuilder builder, int numElems) {
    builder.startVector(4, numElems, 4);
  }

  public static void addTemplateId(FlatBufferBuilder builder, int templateIdOffset) {
    builder.addOffset(22, templateIdOffset, 0);
  }

  public static void addPageSize(FlatBufferBuilder builder, int pageSize) {
    builder.addInt(23, pageSize, 0);
  }

  public static void addHeadTabSwitchStyleNameList(FlatBufferBuilder builder, int headTabSwitchStyleNameListOffset) {
    builder.addOffset(24, headTabSwitchStyleNameListOffset, 0);
  }

  public static int createHeadTabSwitchStyleNameListVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void startHeadTabSwitchStyleNameListVector(FlatBufferBuilder builder, int numElems) {
    builder.startVector(4, numElems, 4);
  }

  public static void addExpandedStyleNameList(FlatBufferBuilder builder, int expandedStyleNameListOffset) {
    builder.addOffset(25, expandedStyleNameListOffset, 0);
  }

  public static int createExpandedStyleNameListVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void startExpandedStyleNameListVector(FlatBufferBuilder builder, int numElems) {
    builder.startVector(4, numElems, 4);
  }

  /**
   * Field id 26 is the highest slot; a higher id would fall outside the 27 reserved by
   * startHotSearchTab.
   */
  public static void addTextBoxFlag(FlatBufferBuilder builder, int textBoxFlag) {
    builder.addInt(26, textBoxFlag, 0);
  }

  /**
   * Closes the open table, writes its vtable and returns the table's offset. That offset can be
   * used as a root by finishing the builder, or stored in a parent table or vector.
   */
  public static int endHotSearchTab(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  /**
   * Builds the whole table in one call. Each offset argument must already exist in this builder,
   * and any argument equal to 0 leaves its field absent.
   */
  public static int createHotSearchTab(FlatBufferBuilder builder,
      int order,
      int nameListOffset,
      int pkgNameOffset,
      int filterSwitch,
      int isDefaultOffset,
      int updateTimeOffset,
      int styleOffset,
      int retTab,
      int hotSearchWordsOffset,
      int topHotWordsOffset,
      int moreActionOffset,
      int moreActionIconOffset,
      int smallerIconOffset,
      int biggerIconOffset,
      int attentionFlagOffset,
      int offlineDateOffset,
      int cpTagsOffset,
      int hotlistDisplayStyleId,
      int cpFlagOffset,
      int exposureUrlOffset,
      int rerankBaseAppStatusOffset,
      int hotSearchWordTemplatesOffset,
      int templateIdOffset,
      int pageSize,
      int headTabSwitchStyleNameListOffset,
      int expandedStyleNameListOffset,
      int textBoxFlag) {
    // The fields are added from id 26 down to id 0. All of them are 4 bytes wide, so this order
    // adds no padding between them, and the slot number, not the call order, decides where each
    // getter finds its value.
    builder.startTable(27);
    HotSearchTab.addTextBoxFlag(builder, textBoxFlag);
    HotSearchTab.addExpandedStyleNameList(builder, expandedStyleNameListOffset);
    HotSearchTab.addHeadTabSwitchStyleNameList(builder, headTabSwitchStyleNameListOffset);
    HotSearchTab.addPageSize(builder, pageSize);
    HotSearchTab.addTemplateId(builder, templateIdOffset);
    HotSearchTab.addHotSearchWordTemplates(builder, hotSearchWordTemplatesOffset);
    HotSearchTab.addRerankBaseAppStatus(builder, rerankBaseAppStatusOffset);
    HotSearchTab.addExposureUrl(builder, exposureUrlOffset);
    HotSearchTab.addCpFlag(builder, cpFlagOffset);
    HotSearchTab.addHotlistDisplayStyleId(builder, hotlistDisplayStyleId);
    HotSearchTab.addCpTags(builder, cpTagsOffset);
    HotSearchTab.addOfflineDate(builder, offlineDateOffset);
    HotSearchTab.addAttentionFlag(builder, attentionFlagOffset);
    HotSearchTab.addBiggerIcon(builder, biggerIconOffset);
    HotSearchTab.addSmallerIcon(builder, smallerIconOffset);
    HotSearchTab.addMoreActionIcon(builder, moreActionIconOffset);
    HotSearchTab.addMoreAction(builder, moreActionOffset);
    HotSearchTab.addTopHotWords(builder, topHotWordsOffset);
    HotSearchTab.addHotSearchWords(builder, hotSearchWordsOffset);
    HotSearchTab.addRetTab(builder, retTab);
    HotSearchTab.addStyle(builder, styleOffset);
    HotSearchTab.addUpdateTime(builder, updateTimeOffset);
    HotSearchTab.addIsDefault(builder, isDefaultOffset);
    HotSearchTab.addFilterSwitch(builder, filterSwitch);
    HotSearchTab.addPkgName(builder, pkgNameOffset);
    HotSearchTab.addNameList(builder, nameListOffset);
    HotSearchTab.addOrder(builder, order);
    return HotSearchTab.endHotSearchTab(builder);
  }

  /**
   * Typed view over a vector of offsets to HotSearchTab tables, for a parent table that holds a
   * list of tabs.
   */
  public static final class Vector extends BaseVector {
    /**
     * Stores the vector start, the element size (4 for offsets) and the buffer; returns this for
     * chaining.
     */
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) {
      __reset(_vector, _element_size, _bb); return this;
    }

    public HotSearchTab get(int j) { return get(new HotSearchTab(), j); }
    /**
     * __element(j) gives the address of entry j, which __indirect turns into the child table's
     * start. obj is rebound, not copied, and j is not range-checked here.
     */
    public HotSearchTab get(HotSearchTab obj, int j) {  return obj.__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
