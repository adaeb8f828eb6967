/*
 * Reads one hot word table with typed accessors, which cover a list of ActionInfo tables, a nested
 * BookInfo, and string lists of click and exposure urls. It writes one through a single create
 * call whose 25 value arguments map in order to slots 0 to 24.
 */
package com.huawei.flatbuffers.hotword;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * FlatBuffers table of one hot word. Slots: 0 id, 1 wordId, 2 orderNum, 3 slogan, 4 name, 6 icon,
 * 7 iconUrl, 8 action, 9 url, 10 actionInfo, 11 hotNum, 14 imgUrl, 16 cacheDuration (long), 17
 * clickUrl, 18 bookInfo, 21 exposureUrl, 24 promotionType; the other slots are ints no reader uses.
 */
public final class HotWordEx extends Table {
  public HotWordEx __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }
  /**
   * These helpers turn slot n into vtable entry 4 + 2n and give null or 0 when __offset reports
   * the field absent; strAt reads element j of a string vector at j * 4, with no bounds check.
   */
  private String str(int slot) { int o = __offset(4 + 2 * slot); return o != 0 ? __string(o + bb_pos) : null; }
  private int num(int slot) { int o = __offset(4 + 2 * slot); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  private int len(int slot) { int o = __offset(4 + 2 * slot); return o != 0 ? __vector_len(o) : 0; }
  private String strAt(int slot, int j) { int o = __offset(4 + 2 * slot); return o != 0 ? __string(__vector(o) + j * 4) : null; }
  public int id() { return num(0); }
  public String wordId() { return str(1); }
  public int orderNum() { return num(2); }
  public String name() { return str(4); }
  public int icon() { return num(6); }
  public String iconUrl() { return str(7); }
  public int action() { return num(8); }
  public String url() { return str(9); }
  /**
   * Slot 10 (entry 24) is a vector of table offsets, and each call builds a new ActionInfo for
   * element j.
   */
  public ActionInfo actionInfo(int j) { int o = __offset(24); return o != 0 ? new ActionInfo().__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int actionInfoLength() { return len(10); }
  public String hotNum() { return str(11); }
  /**
   * Slot 16 (entry 36) holds the only long field.
   */
  public long cacheDuration() { int o = __offset(36); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String clickUrl(int j) { return strAt(17, j); }
  public int clickUrlLength() { return len(17); }
  /**
   * Slot 18 (entry 40) holds one table rather than a vector, so __indirect follows the offset
   * stored at the field itself.
   */
  public BookInfo bookInfo() { int o = __offset(40); return o != 0 ? new BookInfo().__assign(__indirect(o + bb_pos), bb) : null; }
  public String exposureUrl(int j) { return strAt(21, j); }
  public int exposureUrlLength() { return len(21); }
  public int promotionType() { return num(24); }

  public static int createHotWordEx(FlatBufferBuilder builder, int id, int wordIdOffset, int orderNum,
      int sloganOffset, int nameOffset, int field5, int icon, int iconUrlOffset, int action, int urlOffset,
      int actionInfoOffset, int hotNumOffset, int field12, int field13, int imgUrlOffset, int field15,
      long cacheDuration, int clickUrlOffset, int bookInfoOffset, int field19, int field20, int exposureUrlOffset,
      int field22, int field23, int promotionType) {
    builder.startTable(25);
    // The long goes in first and on its own; the loop below skips slot 16.
    builder.addLong(16, cacheDuration, 0L);
    // Both arrays are indexed by slot: ints holds 0 at every offset slot, and offsets holds 0 at
    // every int slot.
    int[] ints = {id, 0, orderNum, 0, 0, field5, icon, 0, action, 0, 0, 0, field12, field13, 0, field15, 0, 0, 0,
        field19, field20, 0, field22, field23, promotionType};
    int[] offsets = {0, wordIdOffset, 0, sloganOffset, nameOffset, 0, 0, iconUrlOffset, 0, urlOffset,
        actionInfoOffset, hotNumOffset, 0, 0, imgUrlOffset, 0, 0, clickUrlOffset, bookInfoOffset, 0, 0,
        exposureUrlOffset, 0, 0, 0};
    // Walking down the slots, a non-zero offset is written as an offset; otherwise the int is
    // added, and the builder drops it when it equals the default 0. For example, with id 7 and
    // only nameOffset set, slot 4 gets the offset, slot 0 gets 7, and every other slot stays
    // absent.
    for (int slot = 24; slot >= 0; slot--) {
      if (offsets[slot] != 0) {
        builder.addOffset(slot, offsets[slot], 0);
      } else if (slot != 16) {
        builder.addInt(slot, ints[slot], 0);
      }
    }
    return builder.endTable();
  }

  /**
   * These vectors must be built before createHotWordEx opens its table, since the builder does not
   * allow nesting.
   */
  public static int createActionInfoVector(FlatBufferBuilder builder, int[] data) { return HotResult.offsets(builder, data); }
  public static int createClickUrlVector(FlatBufferBuilder builder, int[] data) { return HotResult.offsets(builder, data); }
  public static int createExposureUrlVector(FlatBufferBuilder builder, int[] data) { return HotResult.offsets(builder, data); }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }
    public HotWordEx get(int j) { return new HotWordEx().__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
