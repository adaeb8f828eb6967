/*
 * Maps a response table of five fields: two ints, two strings and a vector of ad entries read as
 * AdInfosFb. Decoding starts at getRootAsAgdResponseFb, whose accessors look each field up through
 * the vtable on every call. String readers either decode the text or expose its raw bytes, and
 * vector readers hand back element accessors. Encoding needs the strings, the ad-entry tables and
 * their vector built before the response table is started, because the builder rejects nested
 * objects. After that, call createAgdResponseFb or the start, add and end methods.
 */
package com.huawei.flatbuffers.appsugg;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class AgdResponseFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static AgdResponseFb getRootAsAgdResponseFb(ByteBuffer _bb) { return getRootAsAgdResponseFb(_bb, new AgdResponseFb()); }
  public static AgdResponseFb getRootAsAgdResponseFb(ByteBuffer _bb, AgdResponseFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AgdResponseFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public int defaultData() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * Returns null, not an empty string, when the field is absent; the stored bytes are decoded as
   * UTF-8.
   */
  public String requestId() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Exposes the requestId bytes as a ByteBuffer window without decoding them, with element size 1;
   * returns null when the field is absent.
   */
  public ByteBuffer requestIdAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer requestIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public int rtnCode() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String rtnDesc() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer rtnDescAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer rtnDescInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public AdInfosFb adInfos(int j) { return adInfos(new AdInfosFb(), j); }
  /**
   * Reads slot 12 as a vector of 4-byte offsets. Element j sits at the vector start plus j*4 and
   * is followed to its table, so j=2 reads the offset 8 bytes in. j must stay below
   * adInfosLength().
   */
  public AdInfosFb adInfos(AdInfosFb obj, int j) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int adInfosLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
  public AdInfosFb.Vector adInfosVector() { return adInfosVector(new AdInfosFb.Vector()); }
  /**
   * Element size 4 matches the offset width, so this accessor indexes entries the same way
   * adInfos(j) does.
   */
  public AdInfosFb.Vector adInfosVector(AdInfosFb.Vector obj) { int o = __offset(12); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }

  public static int createAgdResponseFb(FlatBufferBuilder builder,
      int defaultData,
      int requestIdOffset,
      int rtnCode,
      int rtnDescOffset,
      int adInfosOffset) {
    builder.startTable(5);
    // Readers find each field by its id, not by the order of these calls, so this order does not
    // change what decoders see.
    AgdResponseFb.addAdInfos(builder, adInfosOffset);
    AgdResponseFb.addRtnDesc(builder, rtnDescOffset);
    AgdResponseFb.addRtnCode(builder, rtnCode);
    AgdResponseFb.addRequestId(builder, requestIdOffset);
    AgdResponseFb.addDefaultData(builder, defaultData);
    return AgdResponseFb.endAgdResponseFb(builder);
  }

  public static void startAgdResponseFb(FlatBufferBuilder builder) { builder.startTable(5); }
  public static void addDefaultData(FlatBufferBuilder builder, int defaultData) { builder.addInt(0, defaultData, 0); }
  public static void addRequestId(FlatBufferBuilder builder, int requestIdOffset) { builder.addOffset(1, requestIdOffset, 0); }
  public static void addRtnCode(FlatBufferBuilder builder, int rtnCode) { builder.addInt(2, rtnCode, 0); }
  public static void addRtnDesc(FlatBufferBuilder builder, int rtnDescOffset) { builder.addOffset(3, rtnDescOffset, 0); }
  public static void addAdInfos(FlatBufferBuilder builder, int adInfosOffset) { builder.addOffset(4, adInfosOffset, 0); }
  /**
   * The builder writes back to front, so offsets are added from last to first, which leaves
   * data[0] at index 0. An empty array yields a zero-length vector.
   */
  public static int createAdInfosVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * After this call, the caller must add numElems offsets in reverse order and close the vector
   * with builder.endVector().
   */
  public static void startAdInfosVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endAgdResponseFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public AgdResponseFb get(int j) { return get(new AgdResponseFb(), j); }
    public AgdResponseFb get(AgdResponseFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
