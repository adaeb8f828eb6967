/*
 * Reads and builds a FlatBuffers table with two string fields, detailId and partnerId, in a
 * little-endian ByteBuffer. A reader gets a view that keeps only a position, from
 * getRootAsGameDownloadParamFb or Vector.get. Each accessor looks up its vtable slot and decodes
 * on demand, returning null for an unwritten field. A writer finishes both strings first, then
 * opens the table with startGameDownloadParamFb, adds fields and closes it with
 * endGameDownloadParamFb. createGameDownloadParamFb performs the same sequence.
 */
package com.huawei.flatbuffers.suggaggr;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class GameDownloadParamFb extends Table {
    public static void ValidateVersion() {
        Constants.FLATBUFFERS_2_0_0();
    }

    public static GameDownloadParamFb getRootAsGameDownloadParamFb(ByteBuffer bb) {
        return getRootAsGameDownloadParamFb(bb, new GameDownloadParamFb());
    }

    public static GameDownloadParamFb getRootAsGameDownloadParamFb(ByteBuffer bb,
            GameDownloadParamFb obj) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // Table start = stored offset + position. For example, position 8 holding 16 puts the
        // table at 24. The buffer's byte order is changed in place.
        return (obj.__assign(bb.getInt(bb.position()) + bb.position(), bb));
    }

    public void __init(int i, ByteBuffer bb) {
        __reset(i, bb);
    }

    public GameDownloadParamFb __assign(int i, ByteBuffer bb) {
        __init(i, bb);
        return this;
    }

    public String detailId() {
        // Slot 4 maps to field index 0, written by addDetailId.
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer detailIdAsByteBuffer() {
        // Raw bytes of the string, or null if detailId is absent.
        return __vector_as_bytebuffer(4, 1);
    }

    public ByteBuffer detailIdInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 4, 1);
    }

    public String partnerId() {
        // Slot 6 maps to field index 1, written by addPartnerId.
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer partnerIdAsByteBuffer() {
        return __vector_as_bytebuffer(6, 1);
    }

    public ByteBuffer partnerIdInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 6, 1);
    }

    public static int createGameDownloadParamFb(FlatBufferBuilder builder,
            int detailIdOffset,
            int partnerIdOffset) {
        // Fields are added partnerId first, but each goes to its own slot, so either call order
        // reads back the same.
        builder.startTable(2);
        GameDownloadParamFb.addPartnerId(builder, partnerIdOffset);
        GameDownloadParamFb.addDetailId(builder, detailIdOffset);
        return GameDownloadParamFb.endGameDownloadParamFb(builder);
    }

    public static void startGameDownloadParamFb(FlatBufferBuilder builder) {
        builder.startTable(2);
    }

    public static void addDetailId(FlatBufferBuilder builder, int detailIdOffset) {
        // A zero offset matches the default, is dropped, and makes detailId() return null.
        builder.addOffset(0, detailIdOffset, 0);
    }

    public static void addPartnerId(FlatBufferBuilder builder, int partnerIdOffset) {
        // Same default rule: passing 0 leaves partnerId absent.
        builder.addOffset(1, partnerIdOffset, 0);
    }

    public static int endGameDownloadParamFb(FlatBufferBuilder builder) {
        // Closes the table opened by startGameDownloadParamFb and returns its offset in this
        // builder.
        return builder.endTable();
    }

    public static final class Vector extends BaseVector {
        public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) {
            __reset(_vector, _element_size, _bb);
            return this;
        }

        public GameDownloadParamFb get(int j) {
            return get(new GameDownloadParamFb(), j);
        }

        public GameDownloadParamFb get(GameDownloadParamFb obj, int j) {
            // Reads the element's relative offset and resolves it to the table's absolute position
            // in bb.
            return obj.__assign(Table.__indirect(__element(j), bb), bb);
        }
    }
}
