/*
 * Reads an action table from a FlatBuffers buffer through typed accessors and writes one with a
 * single create call; the Vector wrapper reads lists of such tables.
 */
package com.huawei.flatbuffers.hotword;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * FlatBuffers table of a hot word action. Slots: 0 type, 1 tabKey, 2 url, 3 packageName, 6
 * queryString, 7 extraInfo; slots 4, 5, 8 and 9 are ints no reader uses.
 */
public final class ActionInfo extends Table {
  public ActionInfo __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }
  /**
   * Slot n has vtable entry 4 + 2n, so slot 6 reads entry 16; a zero from __offset means the field
   * is absent and gives null.
   */
  private String str(int slot) { int o = __offset(4 + 2 * slot); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Slot 0 is read as an int, and an absent field gives 0, the same as the write default.
   */
  public int type() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String tabKey() { return str(1); }
  public String url() { return str(2); }
  public String packageName() { return str(3); }
  public String queryString() { return str(6); }
  public String extraInfo() { return str(7); }

  public static int createActionInfo(FlatBufferBuilder builder, int type, int tabKeyOffset, int urlOffset,
      int packageNameOffset, int field4, int field5, int queryStringOffset, int extraInfoOffset, int field8,
      int field9) {
    // Fields go in from the highest slot down, and each add is skipped when its value equals the
    // default 0, so a zero int or offset leaves the field absent. String offsets must be built
    // before this call, because the builder does not allow nesting inside an open table.
    builder.startTable(10);
    builder.addInt(9, field9, 0);
    builder.addInt(8, field8, 0);
    builder.addOffset(7, extraInfoOffset, 0);
    builder.addOffset(6, queryStringOffset, 0);
    builder.addInt(5, field5, 0);
    builder.addInt(4, field4, 0);
    builder.addOffset(3, packageNameOffset, 0);
    builder.addOffset(2, urlOffset, 0);
    builder.addOffset(1, tabKeyOffset, 0);
    builder.addInt(0, type, 0);
    return builder.endTable();
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }
    /**
     * Element j holds a relative offset to its table, which __indirect turns into an absolute
     * position.
     */
    public ActionInfo get(int j) { return new ActionInfo().__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
