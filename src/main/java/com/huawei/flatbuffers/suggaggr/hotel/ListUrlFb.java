/*
 * Reads and writes a FlatBuffers table that holds two optional strings, a landing page and a
 * deeplink URL. Readers wrap a ByteBuffer through getRootAsListUrlFb or Vector.get, and each
 * string is decoded only when asked for, from its vtable slot. Writers must create both strings on
 * a FlatBufferBuilder first. They then call createListUrlFb, or startListUrlFb, the add methods
 * and endListUrlFb in that order.
 */
package com.huawei.flatbuffers.suggaggr.hotel;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class ListUrlFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static ListUrlFb getRootAsListUrlFb(ByteBuffer _bb) { return getRootAsListUrlFb(_bb, new ListUrlFb()); }
  /**
   * Sets the caller's buffer to little-endian and leaves it that way. It then adds the root offset
   * stored at the current position to that position; for example, position 8 holding 16 puts the
   * table at 24.
   */
  public static ListUrlFb getRootAsListUrlFb(ByteBuffer _bb, ListUrlFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ListUrlFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Slot 4 is the vtable entry for field id 0, since slots are 4 + 2 × id. __offset yields 0 when
   * the field was never written, so a null result means the field is absent.
   */
  public String landingPage() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer landingPageAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer landingPageInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String deeplinkUrl() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer deeplinkUrlAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer deeplinkUrlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }

  public static int createListUrlFb(FlatBufferBuilder builder,
      int landingPageOffset,
      int deeplinkUrlOffset) {
    builder.startTable(2);
    ListUrlFb.addDeeplinkUrl(builder, deeplinkUrlOffset);
    ListUrlFb.addLandingPage(builder, landingPageOffset);
    return ListUrlFb.endListUrlFb(builder);
  }

  public static void startListUrlFb(FlatBufferBuilder builder) { builder.startTable(2); }
  /**
   * With a default of 0, a zero offset is skipped unless the builder forces defaults, so the field
   * stays absent and landingPage() returns null.
   */
  public static void addLandingPage(FlatBufferBuilder builder, int landingPageOffset) { builder.addOffset(0, landingPageOffset, 0); }
  public static void addDeeplinkUrl(FlatBufferBuilder builder, int deeplinkUrlOffset) { builder.addOffset(1, deeplinkUrlOffset, 0); }
  public static int endListUrlFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public ListUrlFb get(int j) { return get(new ListUrlFb(), j); }
    public ListUrlFb get(ListUrlFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
