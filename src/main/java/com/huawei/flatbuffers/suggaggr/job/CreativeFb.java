/*
 * Decodes and builds a FlatBuffers creative record with nine fields. These are the id, title,
 * target, deeplink and package strings, two int codes, a vector of show URL strings and a nested
 * CreativeExtFb table. Reading starts at getRootAsCreativeFb or Vector.get and resolves each field
 * on demand from its vtable slot, 4 + 2 × id, so packageName at id 8 reads slot 20. Building runs
 * bottom-up: strings, the showUrl vector and the ext table are finished first, and then this table
 * is opened, filled and closed.
 */
package com.huawei.flatbuffers.suggaggr.job;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.StringVector;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class CreativeFb extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static CreativeFb getRootAsCreativeFb(ByteBuffer _bb) { return getRootAsCreativeFb(_bb, new CreativeFb()); }
  public static CreativeFb getRootAsCreativeFb(ByteBuffer _bb, CreativeFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CreativeFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String id() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer idAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer idInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * An absent field reads as 0, and addAdType skips a 0 unless defaults are forced, so a stored 0
   * and a missing value look the same.
   */
  public int adType() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String title() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer titleAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer titleInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  /**
   * __vector gives the address of the first element, and each element is a 4-byte string offset,
   * so j = 2 reads at start + 8. j must lie in [0, showUrlLength()).
   */
  public String showUrl(int j) { int o = __offset(10); return o != 0 ? __string(__vector(o) + j * 4) : null; }
  public int showUrlLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  public StringVector showUrlVector() { return showUrlVector(new StringVector()); }
  /**
   * Wraps the same string vector in a reusable StringVector with 4-byte elements, and returns null
   * when the field is absent.
   */
  public StringVector showUrlVector(StringVector obj) { int o = __offset(10); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }
  public String targetUrl() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer targetUrlAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer targetUrlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  public String deeplinkUrl() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer deeplinkUrlAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public ByteBuffer deeplinkUrlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 14, 1); }
  public int interactionType() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public CreativeExtFb ext() { return ext(new CreativeExtFb()); }
  /**
   * The slot holds a relative offset to the child table. __indirect resolves it to an absolute
   * position before obj is pointed at it.
   */
  public CreativeExtFb ext(CreativeExtFb obj) { int o = __offset(18); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String packageName() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer packageNameAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }
  public ByteBuffer packageNameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 20, 1); }

  public static int createCreativeFb(FlatBufferBuilder builder,
      int idOffset,
      int adType,
      int titleOffset,
      int showUrlOffset,
      int targetUrlOffset,
      int deeplinkUrlOffset,
      int interactionType,
      int extOffset,
      int packageNameOffset) {
    // Every offset passed in must already be complete on this builder, because nothing can be
    // created between startTable and endTable. The two ints are written inline in the table.
    builder.startTable(9);
    CreativeFb.addPackageName(builder, packageNameOffset);
    CreativeFb.addExt(builder, extOffset);
    CreativeFb.addInteractionType(builder, interactionType);
    CreativeFb.addDeeplinkUrl(builder, deeplinkUrlOffset);
    CreativeFb.addTargetUrl(builder, targetUrlOffset);
    CreativeFb.addShowUrl(builder, showUrlOffset);
    CreativeFb.addTitle(builder, titleOffset);
    CreativeFb.addAdType(builder, adType);
    CreativeFb.addId(builder, idOffset);
    return CreativeFb.endCreativeFb(builder);
  }

  public static void startCreativeFb(FlatBufferBuilder builder) { builder.startTable(9); }
  public static void addId(FlatBufferBuilder builder, int idOffset) { builder.addOffset(0, idOffset, 0); }
  public static void addAdType(FlatBufferBuilder builder, int adType) { builder.addInt(1, adType, 0); }
  public static void addTitle(FlatBufferBuilder builder, int titleOffset) { builder.addOffset(2, titleOffset, 0); }
  public static void addShowUrl(FlatBufferBuilder builder, int showUrlOffset) { builder.addOffset(3, showUrlOffset, 0); }
  /**
   * The builder grows from the end, so offsets are added last to first. For example, data {a, b,
   * c} is pushed as c, b, a and reads back as a, b, c. Each element is 4 bytes with 4-byte
   * alignment.
   */
  public static int createShowUrlVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * Callers then add numElems string offsets in reverse order and close with builder.endVector().
   * The result of that call is what goes to addShowUrl.
   */
  public static void startShowUrlVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addTargetUrl(FlatBufferBuilder builder, int targetUrlOffset) { builder.addOffset(4, targetUrlOffset, 0); }
  public static void addDeeplinkUrl(FlatBufferBuilder builder, int deeplinkUrlOffset) { builder.addOffset(5, deeplinkUrlOffset, 0); }
  public static void addInteractionType(FlatBufferBuilder builder, int interactionType) { builder.addInt(6, interactionType, 0); }
  /**
   * extOffset must come from endCreativeExtFb on the same builder. A 0 leaves ext absent, so ext()
   * returns null.
   */
  public static void addExt(FlatBufferBuilder builder, int extOffset) { builder.addOffset(7, extOffset, 0); }
  public static void addPackageName(FlatBufferBuilder builder, int packageNameOffset) { builder.addOffset(8, packageNameOffset, 0); }
  public static int endCreativeFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public CreativeFb get(int j) { return get(new CreativeFb(), j); }
    public CreativeFb get(CreativeFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
