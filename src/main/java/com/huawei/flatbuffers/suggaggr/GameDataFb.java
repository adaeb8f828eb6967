/*
 * Reads and builds a FlatBuffers table with a single field, gep, that points to a nested GepFb
 * table in the same buffer. Reading follows the stored relative offset to the nested table.
 * Writing needs the GepFb table finished in the same FlatBufferBuilder before startGameDataFb,
 * addGep and endGameDataFb run, or before createGameDataFb is called.
 */
package com.huawei.flatbuffers.suggaggr;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class GameDataFb extends Table {
    public static void ValidateVersion() {
        Constants.FLATBUFFERS_2_0_0();
    }

    public static GameDataFb getRootAsGameDataFb(ByteBuffer bb) {
        return getRootAsGameDataFb(bb, new GameDataFb());
    }

    public static GameDataFb getRootAsGameDataFb(ByteBuffer bb, GameDataFb obj) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__assign(bb.getInt(bb.position()) + bb.position(), bb));
    }

    public void __init(int i, ByteBuffer bb) {
        __reset(i, bb);
    }

    public GameDataFb __assign(int i, ByteBuffer bb) {
        __init(i, bb);
        return this;
    }

    public GepFb gep() {
        // Creates a new GepFb on each call; passing one to the other overload avoids that in
        // loops.
        return gep(new GepFb());
    }

    public GepFb gep(GepFb obj) {
        int o = __offset(4);
        // The field holds a relative offset, and __indirect adds it to the field's own position to
        // reach the nested table, which shares this buffer. Returns null when gep was not written.
        return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null;
    }

    public static int createGameDataFb(FlatBufferBuilder builder,
            int gepOffset) {
        // The builder cannot open this table while another object is still being built, so
        // gepOffset must already be final.
        builder.startTable(1);
        GameDataFb.addGep(builder, gepOffset);
        return GameDataFb.endGameDataFb(builder);
    }

    public static void startGameDataFb(FlatBufferBuilder builder) {
        builder.startTable(1);
    }

    public static void addGep(FlatBufferBuilder builder, int gepOffset) {
        // 0 is the default and is not stored, so gep() then returns null.
        builder.addOffset(0, gepOffset, 0);
    }

    public static int endGameDataFb(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static final class Vector extends BaseVector {
        public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) {
            __reset(_vector, _element_size, _bb);
            return this;
        }

        public GameDataFb get(int j) {
            return get(new GameDataFb(), j);
        }

        public GameDataFb get(GameDataFb obj, int j) {
            // __element(j) is the vector start plus j times the element size, and that slot holds
            // an offset to the table.
            return obj.__assign(Table.__indirect(__element(j), bb), bb);
        }
    }
}
