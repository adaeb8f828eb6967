/*
 * Reads and writes one FlatBuffers table with a string in slot 0 and a vector of strings in slot
 * 1. Readers attach the object to a little-endian buffer through getRootAsTagInfo or __assign, and
 * each getter finds its field through the vtable, returning null or zero length when the field is
 * absent. Writers must build the strings and the offset vector first, then call startTagInfo, the
 * add methods and endTagInfo, or createTagInfo for all three.
 */
package com.huawei.flatbuffers.hotword;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.StringVector;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class TagInfo extends Table {
  /**
   * Calling this needs the runtime to provide that Constants method, so a mismatched FlatBuffers
   * runtime fails at this call.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static TagInfo getRootAsTagInfo(ByteBuffer _bb) { return getRootAsTagInfo(_bb, new TagInfo()); }
  /**
   * The four bytes at the buffer position hold the root table's offset relative to that position,
   * so adding the position gives the table's absolute start.
   */
  public static TagInfo getRootAsTagInfo(ByteBuffer _bb, TagInfo obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public TagInfo __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public String tagText() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer tagTextAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer tagTextInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * Each vector element is a 4-byte offset to a string, hence j * 4; j must be below
   * actionInfoLength().
   */
  public String actionInfo(int j) { int o = __offset(6); return o != 0 ? __string(__vector(o) + j * 4) : null; }
  public int actionInfoLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public StringVector actionInfoVector() { return actionInfoVector(new StringVector()); }
  public StringVector actionInfoVector(StringVector obj) { int o = __offset(6); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }

  public static int createTagInfo(FlatBufferBuilder builder,
      int tag_textOffset,
      int action_infoOffset) {
    builder.startTable(2);
    TagInfo.addActionInfo(builder, action_infoOffset);
    TagInfo.addTagText(builder, tag_textOffset);
    return TagInfo.endTagInfo(builder);
  }

  public static void startTagInfo(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addTagText(FlatBufferBuilder builder, int tagTextOffset) { builder.addOffset(0, tagTextOffset, 0); }
  public static void addActionInfo(FlatBufferBuilder builder, int actionInfoOffset) { builder.addOffset(1, actionInfoOffset, 0); }
  /**
   * Elements go in last to first because the builder writes back to front, so data[0] ends up
   * first in the finished vector.
   */
  public static int createActionInfoVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startActionInfoVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endTagInfo(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public TagInfo get(int j) { return get(new TagInfo(), j); }
    public TagInfo get(TagInfo obj, int j) {  return obj.__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
