/*
 * Reads the root of the hot word cache from a buffer and builds one with start, add and end calls.
 * The tab and package name vectors must be created before startHotResult, because the builder does
 * not allow a vector inside an open table.
 */
package com.huawei.flatbuffers.hotword;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root FlatBuffers table of the hot word cache. Slots: 0 hotSearchTabs, 1 hotSearchTabsCpPackageName,
 * 2 hotSearchTabsKeepUserSelectedTab, 3 cloudLastUpdateTime.
 */
public final class HotResult extends Table {
  public static HotResult getRootAsHotResult(ByteBuffer _bb) {
    // Sets little-endian order on the caller's own buffer, then reads the int at its position as
    // the root offset: with position 0 and that int 12, the table starts at 12.
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return new HotResult().__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  public HotResult __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }
  /**
   * Each call creates a new HotSearchTab over element j; j must stay below hotSearchTabsLength,
   * since no bounds check is made.
   */
  public HotSearchTab hotSearchTabs(int j) { int o = __offset(4); return o != 0 ? new HotSearchTab().__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int hotSearchTabsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public String hotSearchTabsCpPackageName(int j) { int o = __offset(6); return o != 0 ? __string(__vector(o) + j * 4) : null; }
  public int hotSearchTabsCpPackageNameLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public int hotSearchTabsKeepUserSelectedTab() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * Slot 3 (entry 10) is an 8-byte long, and it reads 0 when absent.
   */
  public long cloudLastUpdateTime() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public static void startHotResult(FlatBufferBuilder builder) { builder.startTable(4); }
  public static void addHotSearchTabs(FlatBufferBuilder builder, int offset) { builder.addOffset(0, offset, 0); }
  public static void addHotSearchTabsCpPackageName(FlatBufferBuilder builder, int offset) { builder.addOffset(1, offset, 0); }
  public static void addHotSearchTabsKeepUserSelectedTab(FlatBufferBuilder builder, int value) { builder.addInt(2, value, 0); }
  public static void addCloudLastUpdateTime(FlatBufferBuilder builder, long value) { builder.addLong(3, value, 0L); }
  public static int endHotResult(FlatBufferBuilder builder) { return builder.endTable(); }
  public static int createHotSearchTabsVector(FlatBufferBuilder builder, int[] data) { return offsets(builder, data); }
  public static int createHotSearchTabsCpPackageNameVector(FlatBufferBuilder builder, int[] data) { return offsets(builder, data); }

  /**
   * HotWordEx shares this helper. It fills a vector of 4-byte offsets from the last element, so
   * data[0] stays at index 0, and an empty array gives a zero-length vector.
   */
  static int offsets(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }
}
