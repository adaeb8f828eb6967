/*
 * Reads a book table from a FlatBuffers buffer and writes one through createBookInfo, after its
 * genre list has been built with createGenreVector.
 */
package com.huawei.flatbuffers.hotword;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * FlatBuffers table of a book hot word. Slots: 0 author, 1 src, 2 srcName, 3 srcIconUrl, 4
 * creativeWorkStatus, 5 description, 6 genre (string vector).
 */
public final class BookInfo extends Table {
  public BookInfo __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }
  private String str(int slot) { int o = __offset(4 + 2 * slot); return o != 0 ? __string(o + bb_pos) : null; }
  public String author() { return str(0); }
  public String src() { return str(1); }
  public String srcName() { return str(2); }
  public String srcIconUrl() { return str(3); }
  /**
   * Slot 4 sits at vtable entry 12 and is read as an int, giving 0 when absent.
   */
  public int creativeWorkStatus() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String description() { return str(5); }
  /**
   * Slot 6 (entry 16) is a vector of 4-byte string offsets, so element j lies j * 4 past its
   * start; j must stay below genreLength, as nothing checks it.
   */
  public String genre(int j) { int o = __offset(16); return o != 0 ? __string(__vector(o) + j * 4) : null; }
  public int genreLength() { int o = __offset(16); return o != 0 ? __vector_len(o) : 0; }

  public static int createBookInfo(FlatBufferBuilder builder, int authorOffset, int srcOffset, int srcNameOffset,
      int srcIconUrlOffset, int creativeWorkStatus, int descriptionOffset, int genreOffset) {
    // Slots are added from 6 down to 0; a zero offset or a zero status equals the default and is
    // not stored.
    builder.startTable(7);
    builder.addOffset(6, genreOffset, 0);
    builder.addOffset(5, descriptionOffset, 0);
    builder.addInt(4, creativeWorkStatus, 0);
    builder.addOffset(3, srcIconUrlOffset, 0);
    builder.addOffset(2, srcNameOffset, 0);
    builder.addOffset(1, srcOffset, 0);
    builder.addOffset(0, authorOffset, 0);
    return builder.endTable();
  }

  public static int createGenreVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // The builder writes back to front, so adding from the last element keeps data[0] at index 0:
    // for {a, b}, b goes in first, then a.
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }
}
