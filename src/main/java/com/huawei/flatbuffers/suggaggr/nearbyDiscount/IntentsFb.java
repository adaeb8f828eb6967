/*
 * Wraps a FlatBuffers table with a name string in slot 0 and a nested slots table in slot 1.
 * getRootAsIntentsFb or a Vector element fixes the table position, and name() and slots() then
 * read from that same buffer. createIntentsFb writes both offsets in one call, once the string and
 * the child table already exist in the builder.
 */
package com.huawei.flatbuffers.suggaggr.nearbyDiscount;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class IntentsFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static IntentsFb getRootAsIntentsFb(ByteBuffer _bb) { return getRootAsIntentsFb(_bb, new IntentsFb()); }
  public static IntentsFb getRootAsIntentsFb(ByteBuffer _bb, IntentsFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public IntentsFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Decodes the UTF-8 bytes into a new String on each call; an absent field gives null.
   */
  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer nameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public SlotsFb slots() { return slots(new SlotsFb()); }
  public SlotsFb slots(SlotsFb obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createIntentsFb(FlatBufferBuilder builder,
      int nameOffset,
      int slotsOffset) {
    builder.startTable(2);
    IntentsFb.addSlots(builder, slotsOffset);
    IntentsFb.addName(builder, nameOffset);
    return IntentsFb.endIntentsFb(builder);
  }

  /**
   * For the manual path, call startIntentsFb, then addName and addSlots in either order, then
   * endIntentsFb; the offset it returns is what a parent table or vector stores.
   */
  public static void startIntentsFb(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  public static void addSlots(FlatBufferBuilder builder, int slotsOffset) { builder.addOffset(1, slotsOffset, 0); }
  public static int endIntentsFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public IntentsFb get(int j) { return get(new IntentsFb(), j); }
    /**
     * __element(j) is the vector start plus j times the element size, and __indirect follows the
     * relative offset stored there to the child table.
     */
    public IntentsFb get(IntentsFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
