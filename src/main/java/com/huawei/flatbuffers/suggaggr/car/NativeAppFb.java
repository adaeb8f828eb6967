/*
 * Reads and writes a table with two optional strings: appPackage at id 0 and url at id 1. It is
 * reached from KitSourceFb.nativeApp, or from a root buffer through getRootAsNativeAppFb.
 */
package com.huawei.flatbuffers.suggaggr.car;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class NativeAppFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static NativeAppFb getRootAsNativeAppFb(ByteBuffer _bb) { return getRootAsNativeAppFb(_bb, new NativeAppFb()); }
  /**
   * Changes the passed buffer's byte order to little-endian as a side effect. It then adds the
   * root offset found at the buffer's position to that position.
   */
  public static NativeAppFb getRootAsNativeAppFb(ByteBuffer _bb, NativeAppFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public NativeAppFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Each call decodes a new String. Callers that read it repeatedly can keep the result, or use
   * appPackageAsByteBuffer to skip decoding.
   */
  public String appPackage() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer appPackageAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer appPackageInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String url() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer urlAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer urlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }

  /**
   * The slot count of 2 matches ids 0 and 1. Both string offsets must be created before this call.
   */
  public static void startNativeAppFb(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addAppPackage(FlatBufferBuilder builder, int appPackageOffset) { builder.addOffset(0, appPackageOffset, 0); }
  public static void addUrl(FlatBufferBuilder builder, int urlOffset) { builder.addOffset(1, urlOffset, 0); }
  public static int endNativeAppFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static int createNativeAppFb(FlatBufferBuilder builder,
      int appPackageOffset,
      int urlOffset) {
    builder.startTable(2);
    // url (id 1) goes in before appPackage (id 0). Passing 0 for either one omits that field.
    NativeAppFb.addUrl(builder, urlOffset);
    NativeAppFb.addAppPackage(builder, appPackageOffset);
    return NativeAppFb.endNativeAppFb(builder);
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public NativeAppFb get(int j) { return get(new NativeAppFb(), j); }
    public NativeAppFb get(NativeAppFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
