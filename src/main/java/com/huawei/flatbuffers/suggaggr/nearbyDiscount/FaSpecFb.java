/*
 * Accessors and builders for a FlatBuffers table holding two strings: faInfo in slot 0 and
 * faParams in slot 1. Reading starts from getRootAsFaSpecFb or a Vector element, and each string
 * is decoded from the shared buffer on every call. Writing needs both strings created in the
 * builder before startTable, because the builder refuses to build nested objects.
 */
package com.huawei.flatbuffers.suggaggr.nearbyDiscount;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 场景服务的结构体
 */
@SuppressWarnings("unused")
public final class FaSpecFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static FaSpecFb getRootAsFaSpecFb(ByteBuffer _bb) { return getRootAsFaSpecFb(_bb, new FaSpecFb()); }
  public static FaSpecFb getRootAsFaSpecFb(ByteBuffer _bb, FaSpecFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public FaSpecFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * 场景服务信息
   */
  public String faInfo() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns a view over the raw UTF-8 bytes of faInfo, with element size 1 and no decoding, or
   * null when the field is absent.
   */
  public ByteBuffer faInfoAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Rewinds the supplied buffer, which must wrap the same bytes as this table, and sets its
   * position and limit to span the string; returns null if the field is absent.
   */
  public ByteBuffer faInfoInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * 场景服务参数
   */
  public String faParams() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer faParamsAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer faParamsInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }

  public static int createFaSpecFb(FlatBufferBuilder builder,
      int faInfoOffset,
      int faParamsOffset) {
    builder.startTable(2);
    // Fields are added from last to first, but each lands in its own vtable slot, so readers see
    // the same result. An offset of 0 equals the default, so it is not stored and the field stays
    // absent.
    FaSpecFb.addFaParams(builder, faParamsOffset);
    FaSpecFb.addFaInfo(builder, faInfoOffset);
    return FaSpecFb.endFaSpecFb(builder);
  }

  public static void startFaSpecFb(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addFaInfo(FlatBufferBuilder builder, int faInfoOffset) { builder.addOffset(0, faInfoOffset, 0); }
  public static void addFaParams(FlatBufferBuilder builder, int faParamsOffset) { builder.addOffset(1, faParamsOffset, 0); }
  public static int endFaSpecFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public FaSpecFb get(int j) { return get(new FaSpecFb(), j); }
    public FaSpecFb get(FaSpecFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
