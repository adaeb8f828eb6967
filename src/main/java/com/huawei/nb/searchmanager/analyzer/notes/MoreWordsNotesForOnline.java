/*
 * Places each word by looking only at the last stored entry and, at most, the one before it. A
 * word running past the last entry's end is appended, or it replaces that entry in two cases. The
 * first is when the entry is a one-character word at the same start. The second is when the entry
 * bridges its predecessor and the new word by one character each. A word sharing the last entry's
 * end replaces it when the last two entries start together. A word lying wholly before the last
 * entry may be inserted ahead of it, and any other word is not recorded.
 */
package com.huawei.nb.searchmanager.analyzer.notes;

import com.huawei.nb.searchmanager.analyzer.token.Segmentation;

import java.util.LinkedList;

public class MoreWordsNotesForOnline implements Inotes {
    public LinkedList<Segmentation> segmentationLinkedList = new LinkedList<>();

    @Override
    public LinkedList<Segmentation> getSegmentationLinkedList() {
        return segmentationLinkedList;
    }

    @Override
    public void takeNotes(String word, int startOffset, int endOffset) {
        Segmentation curSegmentation = new Segmentation();
        curSegmentation.setWord(word);
        curSegmentation.setOffset(startOffset, endOffset);
        if (segmentationLinkedList.isEmpty()) {
            segmentationLinkedList.addLast(curSegmentation);
            return;
        }
        int index = segmentationLinkedList.size() - 1;
        if (index >= 0) {
            Segmentation tmpSegmentation = segmentationLinkedList.get(index);
            if (tmpSegmentation.startOffset() <= startOffset && tmpSegmentation.endOffset() < endOffset) {
                // Example: last entry (3,4) holding one character, new (3,6): (3,4) is replaced by
                // (3,6).
                if (tmpSegmentation.getWord().length() == 1 && tmpSegmentation.startOffset() == startOffset) {
                    segmentationLinkedList.remove(index);
                    segmentationLinkedList.add(index, curSegmentation);
                } else if (index >= 1) {
                    Segmentation preSegmentation = segmentationLinkedList.get(index - 1);
                    // Example: previous (0,2), last (1,3), new (2,5): 1 == 2-1 and 3 == 2+1, so
                    // (1,3) is replaced, giving (0,2),(2,5).
                    if (tmpSegmentation.startOffset() == (preSegmentation.endOffset() - 1)
                            && tmpSegmentation.endOffset() == (startOffset + 1)) {
                        segmentationLinkedList.remove(index);
                        segmentationLinkedList.add(index, curSegmentation);
                    } else {
                        segmentationLinkedList.add(index + 1, curSegmentation);
                    }
                } else {
                    segmentationLinkedList.add(index + 1, curSegmentation);
                }
            } else if (tmpSegmentation.startOffset() < startOffset && tmpSegmentation.endOffset() <= endOffset) {
                if (index >= 1) {
                    Segmentation preSegmentation = segmentationLinkedList.get(index - 1);
                    // The end check always holds here, so this asks whether the previous entry
                    // starts with the last. Example: (0,2),(0,4) plus (2,4) gives (0,2),(2,4).
                    if (tmpSegmentation.startOffset() == preSegmentation.startOffset()
                            && tmpSegmentation.endOffset() == endOffset) {
                        segmentationLinkedList.remove(index);
                        segmentationLinkedList.add(index, curSegmentation);
                    } else {
                        segmentationLinkedList.add(index + 1, curSegmentation);
                    }
                } else {
                    segmentationLinkedList.add(index + 1, curSegmentation);
                }
            } else {
                if (tmpSegmentation.endOffset() <= startOffset) {
                    segmentationLinkedList.add(index, curSegmentation);
                } else if (tmpSegmentation.startOffset() >= endOffset) {
                    index -= 1;
                    if (index >= 0) {
                        Segmentation preSegmentation = segmentationLinkedList.get(index);
                        if (endOffset <= preSegmentation.startOffset()) {
                            segmentationLinkedList.add(index, curSegmentation);
                        } else if (endOffset > preSegmentation.endOffset() &&
                                startOffset < tmpSegmentation.endOffset()) {
                            segmentationLinkedList.add(index + 1, curSegmentation);
                        }
                    }
                }
            }
        }
    }
}
