/*
 * Reads and builds a four-field FlatBuffers table: the strings transId and desc, the int code, and
 * data, a nested GameDataFb table. All values live in one little-endian ByteBuffer that readers
 * share through position-only views. Strings and nested tables are resolved on each access, and
 * data() follows an offset into the same buffer. A writer finishes both strings and the GameDataFb
 * table before startGameFb, then adds fields and ends the table, or does all of this with
 * createGameFb.
 */
package com.huawei.flatbuffers.suggaggr;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class GameFb extends Table {
    public static void ValidateVersion() {
        Constants.FLATBUFFERS_2_0_0();
    }

    public static GameFb getRootAsGameFb(ByteBuffer bb) {
        return getRootAsGameFb(bb, new GameFb());
    }

    public static GameFb getRootAsGameFb(ByteBuffer bb, GameFb obj) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // Resolves the root offset relative to the buffer's position and sets the buffer to
        // little-endian for every later read.
        return (obj.__assign(bb.getInt(bb.position()) + bb.position(), bb));
    }

    public void __init(int i, ByteBuffer bb) {
        __reset(i, bb);
    }

    public GameFb __assign(int i, ByteBuffer bb) {
        __init(i, bb);
        return this;
    }

    public String transId() {
        // Slot 4 is field index 0.
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer transIdAsByteBuffer() {
        return __vector_as_bytebuffer(4, 1);
    }

    public ByteBuffer transIdInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 4, 1);
    }

    public int code() {
        int o = __offset(6);
        // Slot 6 is field index 1. The int is stored inline, so no indirection is needed. An
        // absent field gives the default 0, so a stored 0 and a missing code read the same.
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public String desc() {
        // Slot 8 gives field index 2, since (8 - 4) / 2 = 2.
        int o = __offset(8);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer descAsByteBuffer() {
        return __vector_as_bytebuffer(8, 1);
    }

    public ByteBuffer descInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 8, 1);
    }

    public GameDataFb data() {
        // Allocates a GameDataFb view per call; the overload taking obj reuses it.
        return data(new GameDataFb());
    }

    public GameDataFb data(GameDataFb obj) {
        // Slot 10 is field index 3. The stored offset is followed to the nested table, or null is
        // returned when absent.
        int o = __offset(10);
        return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null;
    }

    public static int createGameFb(FlatBufferBuilder builder,
            int transIdOffset,
            int code,
            int descOffset,
            int dataOffset) {
        // Four slots for indexes 0 to 3. The three offsets must already be final in this builder,
        // because nothing else can be created while the table is open.
        builder.startTable(4);
        GameFb.addData(builder, dataOffset);
        GameFb.addDesc(builder, descOffset);
        GameFb.addCode(builder, code);
        GameFb.addTransId(builder, transIdOffset);
        return GameFb.endGameFb(builder);
    }

    public static void startGameFb(FlatBufferBuilder builder) {
        builder.startTable(4);
    }

    public static void addTransId(FlatBufferBuilder builder, int transIdOffset) {
        builder.addOffset(0, transIdOffset, 0);
    }

    public static void addCode(FlatBufferBuilder builder, int code) {
        // A code of 0 equals the default and is not written.
        builder.addInt(1, code, 0);
    }

    public static void addDesc(FlatBufferBuilder builder, int descOffset) {
        builder.addOffset(2, descOffset, 0);
    }

    public static void addData(FlatBufferBuilder builder, int dataOffset) {
        // An offset of 0 is skipped as the default, so data() returns null.
        builder.addOffset(3, dataOffset, 0);
    }

    public static int endGameFb(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static final class Vector extends BaseVector {
        public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) {
            __reset(_vector, _element_size, _bb);
            return this;
        }

        public GameFb get(int j) {
            return get(new GameFb(), j);
        }

        public GameFb get(GameFb obj, int j) {
            // The element's relative offset is resolved to the table's absolute position.
            return obj.__assign(Table.__indirect(__element(j), bb), bb);
        }
    }
}
