/*
 * Holds one segment produced by the separator: its text plus the offset, type, position and
 * payload data that FiTokenizer copies into its own attributes. A single object implements all the
 * attribute interfaces itself, with defaults of type "word", increment 1 and position length 1.
 * Offsets and increments are range-checked when set.
 */
package com.huawei.nb.searchmanager.analyzer.token;

import org.apache.lucene.analysis.tokenattributes.CharTermAttributeImpl;
import org.apache.lucene.analysis.tokenattributes.FlagsAttribute;
import org.apache.lucene.analysis.tokenattributes.OffsetAttribute;
import org.apache.lucene.analysis.tokenattributes.PayloadAttribute;
import org.apache.lucene.analysis.tokenattributes.PositionIncrementAttribute;
import org.apache.lucene.analysis.tokenattributes.PositionLengthAttribute;
import org.apache.lucene.analysis.tokenattributes.TypeAttribute;
import org.apache.lucene.util.BytesRef;

public class Segmentation extends CharTermAttributeImpl
        implements TypeAttribute, PositionIncrementAttribute, FlagsAttribute, OffsetAttribute, PayloadAttribute, PositionLengthAttribute {

    /**
     * The segment text, kept apart from the inherited term buffer; getWord returns only this
     * field.
     */
    public String word;

    public int termStart;

    public int termEnd;

    public String termType = "word";

    public int positionInc = 1;

    public int positionLength = 1;

    public int flagsAttr;

    public BytesRef payloadBytes;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Example: setOffset(5, 3) or setOffset(-1, 2) throws IllegalArgumentException, while
     * setOffset(4, 4) stores an empty span.
     */
    @Override
    public void setOffset(int termStart, int termEnd) {
        checkOffsets(termStart, termEnd);
        this.termStart = termStart;
        this.termEnd = termEnd;
    }

    private void checkOffsets(int termStart, int termEnd) {
        if (termStart < 0 || termEnd < termStart)
            throw new IllegalArgumentException("termStart must be non-negative, and termEnd must be >= termStart, termStart="
                    + termStart + ",termEnd=" + termEnd);
    }

    @Override
    public int startOffset() {
        return termStart;
    }

    @Override
    public int endOffset() {
        return termEnd;
    }

    @Override
    public String type() {
        return this.termType;
    }

    @Override
    public void setType(String type) {
        this.termType = type;
    }

    @Override
    public BytesRef getPayload() {
        return payloadBytes;
    }

    @Override
    public void setPayload(BytesRef payloadBytes) {
        this.payloadBytes = payloadBytes;
    }

    @Override
    public int getFlags() {
        return flagsAttr;
    }

    @Override
    public void setFlags(int flags) {
        this.flagsAttr = flags;
    }

    @Override
    public int getPositionIncrement() {
        return this.positionInc;
    }

    @Override
    public void setPositionIncrement(int increment) {
        // Zero is allowed and places the token at the same position as the previous one; only
        // negative values are rejected.
        if (increment < 0)
            throw new IllegalArgumentException("Increment is negitive: " + increment);
        this.positionInc = increment;
    }

    @Override
    public int getPositionLength() {
        return positionLength;
    }

    /**
     * No range check is made here, unlike for the offsets and the increment.
     */
    @Override
    public void setPositionLength(int positionLength) {
        this.positionLength = positionLength;
    }
}
