/*
 * Splits a character stream into Lucene tokens. It reads the input in chunks of at most
 * Constant.CACHE_LENGTH chars into a reusable cache and passes each chunk to the SeparatorBin. It
 * then emits, one by one, the Segmentation objects that the split leaves in the notes list.
 * incrementToken refills and re-splits only when the current iterator runs out, so caches, split
 * and unSeparatedOffset carry state from call to call, and reset must run before the tokenizer is
 * reused.
 */
package com.huawei.nb.searchmanager.analyzer.token;

import com.huawei.nb.searchmanager.analyzer.notes.Inotes;
import com.huawei.nb.searchmanager.analyzer.separator.SeparatorBin;
import com.huawei.nb.searchmanager.analyzer.util.Constant;
import com.huawei.nb.searchmanager.analyzer.words.Buff;

import java.io.IOException;
import java.util.Iterator;

import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.tokenattributes.OffsetAttribute;
import org.apache.lucene.analysis.tokenattributes.PositionIncrementAttribute;
import org.apache.lucene.analysis.tokenattributes.TypeAttribute;

public final class FiTokenizer extends Tokenizer {

    public static final String TAG = "FiTokenizer";

    public SeparatorBin separatorBin;

    public Iterator<Segmentation> segmentationIterator;

    public Inotes notes;

    public final CharTermAttribute segTermAtt;

    public final OffsetAttribute segOffsetAtt;

    public final TypeAttribute segTypeAtt;

    public final PositionIncrementAttribute posIncrAtt;

    /**
     * Absolute input offset of caches[0]. It grows by the number of chars each split pass consumed
     * and is handed to buff, so segment offsets count from the start of the input.
     */
    public int unSeparatedOffset = 0;

    /**
     * Result of the last split. Its absolute value is taken as the count of chars the pass
     * consumed.
     */
    public int split = 0;

    public char[] caches = new char[Constant.CACHE_LENGTH];

    public Buff buff = new Buff(caches);

    public FiTokenizer(SeparatorBin separatorBin, Inotes notes) {
        this.separatorBin = separatorBin;
        this.notes = notes;
        segTermAtt = addAttribute(CharTermAttribute.class);
        segOffsetAtt = addAttribute(OffsetAttribute.class);
        segTypeAtt = addAttribute(TypeAttribute.class);
        posIncrAtt = addAttribute(PositionIncrementAttribute.class);
    }

    /**
     * Copies one segment into the shared attributes; append starts from an empty term because
     * incrementToken calls clearAttributes first.
     */
    private void setAttributes(Segmentation segmentation) {
        segTermAtt.append(segmentation.getWord());
        segTermAtt.setLength(segmentation.getWord().length());
        segOffsetAtt.setOffset(segmentation.startOffset(), segmentation.endOffset());
        segTypeAtt.setType(segmentation.type());
        posIncrAtt.setPositionIncrement(segmentation.getPositionIncrement());
    }

    @Override
    public boolean incrementToken() throws IOException {
        clearAttributes();
        while (true) {
            if (segmentationIterator != null && segmentationIterator.hasNext()) {
                setAttributes(segmentationIterator.next());
                return true;
            }

            // Cleared before refilling because split fills this same list and a fresh iterator is
            // taken from it afterwards.
            notes.getSegmentationLinkedList().clear();

            int length = 0;

            // a negative split marks an unprocessed tail; move it to the start of the cache
            // so it is looked up in the dictionary again together with the next input.
            if (split < 0) {
                // Example: a full 128-char buffer with split -10 keeps 118 chars, moving
                // caches[10..127] to caches[0..117], which leaves room for 10 new chars.
                length = buff.getLength() + split;
                System.arraycopy(caches, -split, caches, 0, length);
            }

            int read = input.read(caches, length, Constant.CACHE_LENGTH - length);
            // Ends the stream only when the input is exhausted and no kept tail remains; a tail
            // with no new input is still split once more.
            if (read == -1 && length == 0) {
                return false;
            } else {
                read = Math.max(read, 0);
                int i = length + read;
                // When the cache is not full, a '\0' is written right after the data and counted
                // in the buffer length.
                if (i < Constant.CACHE_LENGTH) {
                    read++;
                    caches[i] = '\0';
                }
            }
            unSeparatedOffset += Math.abs(split);
            buff.setLength(length + read);
            buff.setCacheStartOffset(unSeparatedOffset);
            split = separatorBin.split(notes, buff, 0);
            segmentationIterator = notes.getSegmentationLinkedList().iterator();
        }
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        notes.getSegmentationLinkedList().clear();
        segmentationIterator = null;
        split = 0;
        unSeparatedOffset = 0;
        buff.setLength(0);
    }
}
