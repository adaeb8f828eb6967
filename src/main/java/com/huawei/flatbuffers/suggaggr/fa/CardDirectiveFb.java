/*
 * Reads and writes a FlatBuffers table with one field, a vector of strings, stored in a
 * little-endian ByteBuffer. To write one, build the strings first and pack their offsets with
 * createCardViewTypeVector. Then open the table, add that vector offset and close it, or let
 * createCardDirectiveFb do those three steps in one call. To read one, getRootAsCardDirectiveFb or
 * Vector.get binds an instance to a buffer position, and each accessor then finds the field
 * through the vtable on every call.
 */
package com.huawei.flatbuffers.suggaggr.fa;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.StringVector;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 卡片指令相关数据。
 *
 */
public final class CardDirectiveFb extends Table {
    public static void ValidateVersion() {
        Constants.FLATBUFFERS_2_0_0();
    }

    public static CardDirectiveFb getRootAsCardDirectiveFb(ByteBuffer _bb) {
        return getRootAsCardDirectiveFb(_bb, new CardDirectiveFb());
    }

    public static CardDirectiveFb getRootAsCardDirectiveFb(ByteBuffer _bb, CardDirectiveFb obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The first 4 bytes at the buffer's position hold the root table's offset relative to that
        // position; e.g. position 0 holding 12 puts the table at byte 12. The order call changes
        // the caller's buffer.
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public static void startCardDirectiveFb(FlatBufferBuilder builder) {
        builder.startTable(1);
    }

    public static void addCardViewType(FlatBufferBuilder builder, int cardViewTypeOffset) {
        builder.addOffset(0, cardViewTypeOffset, 0);
    }

    public static int createCardViewTypeVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // The builder writes downward from the end of its buffer, so adding from the last element
        // back leaves data[0] at the lowest address, which readers index as element 0.
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void startCardViewTypeVector(FlatBufferBuilder builder, int numElems) {
        builder.startVector(4, numElems, 4);
    }

    public static int endCardDirectiveFb(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createCardDirectiveFb(FlatBufferBuilder builder,
        int cardViewTypeOffset) {
        builder.startTable(1);
        addCardViewType(builder, cardViewTypeOffset);
        return endCardDirectiveFb(builder);
    }

    public CardDirectiveFb __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public String cardViewType(int j) {
        int o = __offset(4);
        // Each element is a 4-byte offset to a string, so element j sits at vector start + 4j (j =
        // 2 gives +8). j is not checked against cardViewTypeLength, and an absent field returns
        // null for any j.
        return o != 0 ? __string(__vector(o) + j * 4) : null;
    }

    public int cardViewTypeLength() {
        int o = __offset(4);
        return o != 0 ? __vector_len(o) : 0;
    }

    public StringVector cardViewTypeVector() {
        return cardViewTypeVector(new StringVector());
    }

    public StringVector cardViewTypeVector(StringVector obj) {
        int o = __offset(4);
        return o != 0 ? obj.__assign(__vector(o), 4, bb) : null;
    }

    /**
     * Views a vector of offsets to CardDirectiveFb tables; get(j) follows the j-th offset, and the
     * overload taking obj rebinds that instance instead of allocating a new one.
     */
    public static final class Vector extends BaseVector {
        public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) {
            __reset(_vector, _element_size, _bb);
            return this;
        }

        public CardDirectiveFb get(int j) {
            return get(new CardDirectiveFb(), j);
        }

        public CardDirectiveFb get(CardDirectiveFb obj, int j) {
            return obj.__assign(__indirect(__element(j), bb), bb);
        }
    }
}
