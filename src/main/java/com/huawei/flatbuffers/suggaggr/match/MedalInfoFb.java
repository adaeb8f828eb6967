/*
 * Reads and writes one FlatBuffers table of a team's medal counts, gold rank, 64-bit id, name and
 * logo in a little-endian byte buffer. Readers enter through getRootAsMedalInfoFb or Vector.get,
 * which set the table position, and each accessor then looks up its vtable slot, falling back to 0
 * or null. Writers create both strings first, then call createMedalInfoFb or the add methods
 * between startMedalInfoFb and endMedalInfoFb on one builder.
 */
package com.huawei.flatbuffers.suggaggr.match;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class MedalInfoFb extends Table {
  /**
   * Referencing this runtime constant makes linking fail when the FlatBuffers library on the
   * classpath lacks the matching 2.0.0 marker.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_2_0_0(); }
  public static MedalInfoFb getRootAsMedalInfoFb(ByteBuffer _bb) { return getRootAsMedalInfoFb(_bb, new MedalInfoFb()); }
  /**
   * Switches the caller's buffer to little-endian, reads the root offset at the current position
   * and adds that position; for example, position 0 holding 12 puts the table at byte 12.
   */
  public static MedalInfoFb getRootAsMedalInfoFb(ByteBuffer _bb, MedalInfoFb obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public MedalInfoFb __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Slot 4 is field index 0. A zero lookup means the writer skipped the field, which addInt also
   * does when the value equals the 0 default, so absent and zero read the same.
   */
  public int goldMedal() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int silverMedal() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int bronzeMedal() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int totalMedal() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int goldRank() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * Field index 5 sits at slot 4 + 2*5 = 14 and is read as an 8-byte long.
   */
  public long teamId() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String teamName() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Gives the string's UTF-8 bytes as a buffer view without building a String, or null when the
   * field is absent.
   */
  public java.nio.ByteBuffer teamNameAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public java.nio.ByteBuffer teamNameInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 16, 1); }
  public String teamLogo() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public java.nio.ByteBuffer teamLogoAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  public java.nio.ByteBuffer teamLogoInByteBuffer(java.nio.ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 18, 1); }

  public static int createMedalInfoFb(FlatBufferBuilder builder,
      int goldMedal,
      int silverMedal,
      int bronzeMedal,
      int totalMedal,
      int goldRank,
      long teamId,
      int teamNameOffset,
      int teamLogoOffset) {
    // The 8-byte long is added before the 4-byte fields, so the wider value is placed first.
    builder.startTable(8);
    MedalInfoFb.addTeamId(builder, teamId);
    MedalInfoFb.addTeamLogo(builder, teamLogoOffset);
    MedalInfoFb.addTeamName(builder, teamNameOffset);
    MedalInfoFb.addGoldRank(builder, goldRank);
    MedalInfoFb.addTotalMedal(builder, totalMedal);
    MedalInfoFb.addBronzeMedal(builder, bronzeMedal);
    MedalInfoFb.addSilverMedal(builder, silverMedal);
    MedalInfoFb.addGoldMedal(builder, goldMedal);
    return MedalInfoFb.endMedalInfoFb(builder);
  }

  public static void startMedalInfoFb(FlatBufferBuilder builder) { builder.startTable(8); }
  public static void addGoldMedal(FlatBufferBuilder builder, int goldMedal) { builder.addInt(0, goldMedal, 0); }
  public static void addSilverMedal(FlatBufferBuilder builder, int silverMedal) { builder.addInt(1, silverMedal, 0); }
  public static void addBronzeMedal(FlatBufferBuilder builder, int bronzeMedal) { builder.addInt(2, bronzeMedal, 0); }
  public static void addTotalMedal(FlatBufferBuilder builder, int totalMedal) { builder.addInt(3, totalMedal, 0); }
  public static void addGoldRank(FlatBufferBuilder builder, int goldRank) { builder.addInt(4, goldRank, 0); }
  public static void addTeamId(FlatBufferBuilder builder, long teamId) { builder.addLong(5, teamId, 0L); }
  /**
   * An offset of 0 equals the default and is not written, so teamName() then returns null.
   */
  public static void addTeamName(FlatBufferBuilder builder, int teamNameOffset) { builder.addOffset(6, teamNameOffset, 0); }
  public static void addTeamLogo(FlatBufferBuilder builder, int teamLogoOffset) { builder.addOffset(7, teamLogoOffset, 0); }
  public static int endMedalInfoFb(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public MedalInfoFb get(int j) { return get(new MedalInfoFb(), j); }
    /**
     * Follows the element's stored offset to its table; passing a reused obj avoids one allocation
     * per element.
     */
    public MedalInfoFb get(MedalInfoFb obj, int j) {  return obj.__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
