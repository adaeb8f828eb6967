/*
 * Reads and writes a FlatBuffers table of eight fields: six strings plus references to a
 * FlightStatusFb table and a FlightDetailInfoFb table. A writer first creates the strings and the
 * two nested tables. It then either calls startAnswerFb, the addX methods and endAnswerFb, or
 * passes all eight offsets to createAnswerFb; the returned int is this table's offset in the
 * builder. A reader binds an instance through getRootAsAnswerFb or Vector.get and reads each field
 * through the vtable on demand, and absent fields come back as null.
 */
package com.huawei.flatbuffers.suggaggr.flight;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 机票一问一答相关数据
 *
 */
public final class AnswerFb extends Table {
    /**
     * Calls into the runtime's Constants class. The call does no work at run time, but a runtime
     * library lacking that method fails to link here, which exposes a mismatch between this class
     * and the library.
     */
    public static void ValidateVersion() {
        Constants.FLATBUFFERS_2_0_0();
    }

    public static AnswerFb getRootAsAnswerFb(ByteBuffer _bb) {
        return getRootAsAnswerFb(_bb, new AnswerFb());
    }

    public static AnswerFb getRootAsAnswerFb(ByteBuffer _bb, AnswerFb obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public static void startAnswerFb(FlatBufferBuilder builder) {
        // 8 is the number of field slots. The add methods use slot indexes 0 to 7 and must be
        // called between this and endAnswerFb.
        builder.startTable(8);
    }

    public static void addTitle(FlatBufferBuilder builder, int titleOffset) {
        // An offset equal to the default 0 is not written, so passing 0 leaves title absent and
        // title() then returns null.
        builder.addOffset(0, titleOffset, 0);
    }

    public static void addDate(FlatBufferBuilder builder, int dateOffset) {
        builder.addOffset(1, dateOffset, 0);
    }

    public static void addAirlineCompanyShortName(FlatBufferBuilder builder,
        int airlineCompanyShortNameOffset) {
        builder.addOffset(2, airlineCompanyShortNameOffset, 0);
    }

    public static void addFlightNo(FlatBufferBuilder builder, int flightNoOffset) {
        builder.addOffset(3, flightNoOffset, 0);
    }

    public static void addDepAirport(FlatBufferBuilder builder, int depAirportOffset) {
        builder.addOffset(4, depAirportOffset, 0);
    }

    public static void addArrAirport(FlatBufferBuilder builder, int arrAirportOffset) {
        builder.addOffset(5, arrAirportOffset, 0);
    }

    public static void addFlightStatus(FlatBufferBuilder builder, int flightStatusOffset) {
        builder.addOffset(6, flightStatusOffset, 0);
    }

    public static void addFlightDetailInfo(FlatBufferBuilder builder, int flightDetailInfoOffset) {
        builder.addOffset(7, flightDetailInfoOffset, 0);
    }

    public static int endAnswerFb(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createAnswerFb(FlatBufferBuilder builder,
        int titleOffset,
        int dateOffset,
        int airlineCompanyShortNameOffset,
        int flightNoOffset,
        int depAirportOffset,
        int arrAirportOffset,
        int flightStatusOffset,
        int flightDetailInfoOffset) {
        // Every offset must come from an object already finished in this builder, because the
        // builder refuses to create strings or tables while this table is open. Adding slots from
        // 7 down to 0 changes nothing for readers, since the vtable records each field's position.
        builder.startTable(8);
        addFlightDetailInfo(builder, flightDetailInfoOffset);
        addFlightStatus(builder, flightStatusOffset);
        addArrAirport(builder, arrAirportOffset);
        addDepAirport(builder, depAirportOffset);
        addFlightNo(builder, flightNoOffset);
        addAirlineCompanyShortName(builder, airlineCompanyShortNameOffset);
        addDate(builder, dateOffset);
        addTitle(builder, titleOffset);
        return endAnswerFb(builder);
    }

    public AnswerFb __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public String title() {
        // Slot n sits at vtable offset 4 + 2n, so title (slot 0) is 4 and flightDetailInfo (slot
        // 7) is 18. __offset returns 0 when the field was not written or the vtable is shorter
        // than that.
        int o = __offset(4);
        // __string follows the stored offset and decodes the UTF-8 bytes into a new String on
        // every call.
        return o != 0 ? __string(o + bb_pos) : null;
    }

    /**
     * Returns a view over the title's raw bytes (element size 1) without decoding them, or null
     * when the field is absent.
     */
    public ByteBuffer titleAsByteBuffer() {
        return __vector_as_bytebuffer(4, 1);
    }

    /**
     * Sets _bb's position and limit to the title's byte range instead of making a new slice, so
     * _bb must hold the same data as this table's buffer; returns null when the field is absent.
     */
    public ByteBuffer titleInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 4, 1);
    }

    public String date() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer dateAsByteBuffer() {
        return __vector_as_bytebuffer(6, 1);
    }

    public ByteBuffer dateInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 6, 1);
    }

    public String airlineCompanyShortName() {
        int o = __offset(8);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer airlineCompanyShortNameAsByteBuffer() {
        return __vector_as_bytebuffer(8, 1);
    }

    public ByteBuffer airlineCompanyShortNameInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 8, 1);
    }

    public String flightNo() {
        int o = __offset(10);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer flightNoAsByteBuffer() {
        return __vector_as_bytebuffer(10, 1);
    }

    public ByteBuffer flightNoInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 10, 1);
    }

    public String depAirport() {
        int o = __offset(12);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer depAirportAsByteBuffer() {
        return __vector_as_bytebuffer(12, 1);
    }

    public ByteBuffer depAirportInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 12, 1);
    }

    public String arrAirport() {
        int o = __offset(14);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer arrAirportAsByteBuffer() {
        return __vector_as_bytebuffer(14, 1);
    }

    public ByteBuffer arrAirportInByteBuffer(ByteBuffer _bb) {
        return __vector_in_bytebuffer(_bb, 14, 1);
    }

    public FlightStatusFb flightStatus() {
        return flightStatus(new FlightStatusFb());
    }

    public FlightStatusFb flightStatus(FlightStatusFb obj) {
        int o = __offset(16);
        // __indirect adds the 4-byte offset stored in the field to the field's own position, which
        // gives the nested table's start. obj is rebound there and returned, so reusing one
        // instance avoids an allocation per read.
        return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null;
    }

    public FlightDetailInfoFb flightDetailInfo() {
        return flightDetailInfo(new FlightDetailInfoFb());
    }

    public FlightDetailInfoFb flightDetailInfo(FlightDetailInfoFb obj) {
        int o = __offset(18);
        return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null;
    }

    /**
     * Indexes a vector of AnswerFb tables stored as offsets. get(j) reads entry j at vector start
     * + j times the element size given to __assign, then follows it.
     */
    public static final class Vector extends BaseVector {
        public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) {
            __reset(_vector, _element_size, _bb);
            return this;
        }

        public AnswerFb get(int j) {
            return get(new AnswerFb(), j);
        }

        public AnswerFb get(AnswerFb obj, int j) {
            return obj.__assign(__indirect(__element(j), bb), bb);
        }
    }
}
