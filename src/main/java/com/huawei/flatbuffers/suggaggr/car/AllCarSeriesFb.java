/*
 * Reads and writes a table that holds one vector of SeriesInfoFb tables. Readers get here through
 * getRootAsAllCarSeriesFb or a parent accessor such as AnswerFb.carSeries, which point the shared
 * Table state (bb, bb_pos) at the table, and all() then follows each element's offset. Writers
 * must finish every SeriesInfoFb first, pack their offsets with createAllVector, and only then
 * open this table, because the builder will not build nested objects.
 */
package com.huawei.flatbuffers.suggaggr.car;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class AllCarSeriesFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static AllCarSeriesFb getRootAsAllCarSeriesFb(ByteBuffer _bb) { return getRootAsAllCarSeriesFb(_bb, new AllCarSeriesFb()); }
  /**
   * Sets the caller's buffer to little-endian and reads the int at its position as a relative
   * offset to the root. A buffer at position 0 whose first int is 12 therefore yields a table at
   * byte 12.
   */
  public static AllCarSeriesFb getRootAsAllCarSeriesFb(ByteBuffer _bb, AllCarSeriesFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AllCarSeriesFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public SeriesInfoFb all(int j) { return all(new SeriesInfoFb(), j); }
  /**
   * Element j is a 4-byte offset at the vector start plus j*4, so j=2 reads at start+8, and that
   * offset is followed to the element table. j must be below allLength(). The method returns null
   * only when the field is absent.
   */
  public SeriesInfoFb all(SeriesInfoFb obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int allLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public SeriesInfoFb.Vector allVector() { return allVector(new SeriesInfoFb.Vector()); }
  public SeriesInfoFb.Vector allVector(SeriesInfoFb.Vector obj) { int o = __offset(4); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }

  public static int createAllCarSeriesFb(FlatBufferBuilder builder,
      int allOffset) {
    builder.startTable(1);
    AllCarSeriesFb.addAll(builder, allOffset);
    return AllCarSeriesFb.endAllCarSeriesFb(builder);
  }

  public static void startAllCarSeriesFb(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addAll(FlatBufferBuilder builder, int allOffset) { builder.addOffset(0, allOffset, 0); }
  /**
   * Offsets are pushed from last to first because the builder grows backwards, which leaves
   * data[0] as element 0.
   */
  public static int createAllVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startAllVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endAllCarSeriesFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public AllCarSeriesFb get(int j) { return get(new AllCarSeriesFb(), j); }
    public AllCarSeriesFb get(AllCarSeriesFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
