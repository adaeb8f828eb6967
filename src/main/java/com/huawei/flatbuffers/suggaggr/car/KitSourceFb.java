/*
 * Reads and writes a table with three fields: logo and title strings plus an optional NativeAppFb
 * sub-table. AnswerFb points at this table twice, as brandSource and as kitSource, so one layout
 * serves both. The strings and the NativeAppFb must be finished first, since their offsets go into
 * this table and the builder does not allow nested construction.
 */
package com.huawei.flatbuffers.suggaggr.car;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class KitSourceFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static KitSourceFb getRootAsKitSourceFb(ByteBuffer _bb) { return getRootAsKitSourceFb(_bb, new KitSourceFb()); }
  public static KitSourceFb getRootAsKitSourceFb(ByteBuffer _bb, KitSourceFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public KitSourceFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String logo() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer logoAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer logoInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String title() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer titleAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer titleInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public NativeAppFb nativeApp() { return nativeApp(new NativeAppFb()); }
  /**
   * nativeApp is field id 2 at slot 8. Its stored offset is followed to the NativeAppFb, and null
   * means no app was attached.
   */
  public NativeAppFb nativeApp(NativeAppFb obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  /**
   * The three slots hold ids 0 to 2. addLogo, addTitle and addNativeApp may be called in any order
   * before endKitSourceFb.
   */
  public static void startKitSourceFb(FlatBufferBuilder builder) { builder.startTable(3); }
  public static void addLogo(FlatBufferBuilder builder, int logoOffset) { builder.addOffset(0, logoOffset, 0); }
  public static void addTitle(FlatBufferBuilder builder, int titleOffset) { builder.addOffset(1, titleOffset, 0); }
  public static void addNativeApp(FlatBufferBuilder builder, int nativeAppOffset) { builder.addOffset(2, nativeAppOffset, 0); }
  public static int endKitSourceFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static int createKitSourceFb(FlatBufferBuilder builder,
      int logoOffset,
      int titleOffset,
      int nativeAppOffset) {
    builder.startTable(3);
    // Adds ids 2, 1 and 0 in that order. Passing 0 for any offset leaves that field out, so
    // createKitSourceFb(b, logo, title, 0) yields a table whose nativeApp() is null.
    KitSourceFb.addNativeApp(builder, nativeAppOffset);
    KitSourceFb.addTitle(builder, titleOffset);
    KitSourceFb.addLogo(builder, logoOffset);
    return KitSourceFb.endKitSourceFb(builder);
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public KitSourceFb get(int j) { return get(new KitSourceFb(), j); }
    public KitSourceFb get(KitSourceFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
