/*
 * Maps a FlatBuffers table of five optional string fields, flbz, workaddress, company, salary and
 * gangwei, onto typed accessors and builder helpers. Field ids 0 to 4 sit at vtable slots 4 to 12,
 * and each string reader returns null when its slot is empty. Writers create all five strings
 * first, because a builder cannot start a table while another object is open. They then build the
 * table in one call or by start, add and end. CreativeFb reaches an instance through its ext
 * field.
 */
package com.huawei.flatbuffers.suggaggr.job;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class CreativeExtFb extends Table {
  /**
   * Calls a FlatBuffers runtime Constants method, so a runtime library that lacks it fails with a
   * linkage error here rather than later while decoding.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static CreativeExtFb getRootAsCreativeExtFb(ByteBuffer _bb) { return getRootAsCreativeExtFb(_bb, new CreativeExtFb()); }
  public static CreativeExtFb getRootAsCreativeExtFb(ByteBuffer _bb, CreativeExtFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CreativeExtFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String flbz() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer flbzAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Unlike the AsByteBuffer form, this moves the position and limit of the supplied buffer onto
   * the string's bytes, so callers can reuse one buffer.
   */
  public ByteBuffer flbzInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String workaddress() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer workaddressAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer workaddressInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String company() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer companyAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer companyInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public String salary() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer salaryAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer salaryInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public String gangwei() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer gangweiAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer gangweiInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }

  public static int createCreativeExtFb(FlatBufferBuilder builder,
      int flbzOffset,
      int workaddressOffset,
      int companyOffset,
      int salaryOffset,
      int gangweiOffset) {
    // The 5 is the field count and sizes the vtable. Every offset passed in must already be
    // finished on this builder, and a 0 leaves that field out.
    builder.startTable(5);
    CreativeExtFb.addGangwei(builder, gangweiOffset);
    CreativeExtFb.addSalary(builder, salaryOffset);
    CreativeExtFb.addCompany(builder, companyOffset);
    CreativeExtFb.addWorkaddress(builder, workaddressOffset);
    CreativeExtFb.addFlbz(builder, flbzOffset);
    return CreativeExtFb.endCreativeExtFb(builder);
  }

  public static void startCreativeExtFb(FlatBufferBuilder builder) { builder.startTable(5); }
  public static void addFlbz(FlatBufferBuilder builder, int flbzOffset) { builder.addOffset(0, flbzOffset, 0); }
  public static void addWorkaddress(FlatBufferBuilder builder, int workaddressOffset) { builder.addOffset(1, workaddressOffset, 0); }
  public static void addCompany(FlatBufferBuilder builder, int companyOffset) { builder.addOffset(2, companyOffset, 0); }
  public static void addSalary(FlatBufferBuilder builder, int salaryOffset) { builder.addOffset(3, salaryOffset, 0); }
  public static void addGangwei(FlatBufferBuilder builder, int gangweiOffset) { builder.addOffset(4, gangweiOffset, 0); }
  /**
   * Returns the table's offset from the end of the buffer. Callers store it in a parent field or
   * pass it to finish so it becomes the root.
   */
  public static int endCreativeExtFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public CreativeExtFb get(int j) { return get(new CreativeExtFb(), j); }
    /**
     * Element j holds a relative offset, which __indirect turns into the table's absolute
     * position. Passing obj lets a loop reuse one accessor instead of allocating a new one each
     * time.
     */
    public CreativeExtFb get(CreativeExtFb obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
