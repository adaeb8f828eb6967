/*
 * Records every distinct word span, keeping the list sorted by start offset and, for equal starts,
 * by end offset. An exact repeat of a stored span is ignored.
 */
package com.huawei.nb.searchmanager.analyzer.notes;

import com.huawei.nb.searchmanager.analyzer.token.Segmentation;

import java.util.LinkedList;

public class MoreWordsNotes implements Inotes {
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
        boolean isEmplaced = false;
        // Scans from the end for the first span that should precede the new one, passing over
        // spans with a later start or with the same start and a longer end.
        for (int i = segmentationLinkedList.size() - 1; i >= 0; i--) {
            Segmentation tmpSegmentation = segmentationLinkedList.get(i);
            if (tmpSegmentation.startOffset() < startOffset) {
                segmentationLinkedList.add(i + 1, curSegmentation);
                isEmplaced = true;
                break;
            } else if (tmpSegmentation.startOffset() == startOffset) {
                if (tmpSegmentation.endOffset() == endOffset) {
                    isEmplaced = true;
                    break;
                } else if (tmpSegmentation.endOffset() < endOffset) {
                    segmentationLinkedList.add(i + 1, curSegmentation);
                    isEmplaced = true;
                    break;
                }
            }
        }
        if (!isEmplaced) {
            // Example: (0,1),(0,3),(2,3) plus (0,2) skips (2,3) and (0,3), then inserts after
            // (0,1).
            segmentationLinkedList.add(0, curSegmentation);
        }
    }
}
