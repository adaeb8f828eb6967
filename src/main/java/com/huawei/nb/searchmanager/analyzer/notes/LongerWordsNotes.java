/*
 * Collects words so that longer spans win. A new word that covers stored spans replaces them, and
 * one lying inside or partly across a stored span is dropped. Any other word is placed by offset
 * among the stored spans.
 */
package com.huawei.nb.searchmanager.analyzer.notes;

import com.huawei.nb.searchmanager.analyzer.token.Segmentation;

import java.util.LinkedList;

public class LongerWordsNotes implements Inotes {
    public static final String TAG = "LongerWordsNotes";
    public LinkedList<Segmentation> segmentationLinkedList = new LinkedList<>();

    private Segmentation initSegmentation(String word, int startOffset, int endOffset) {
        Segmentation segmentation = new Segmentation();
        segmentation.setWord(word);
        segmentation.setOffset(startOffset, endOffset);
        return segmentation;
    }

    @Override
    public LinkedList<Segmentation> getSegmentationLinkedList() {
        return segmentationLinkedList;
    }

    @Override
    public void takeNotes(String word, int startOffset, int endOffset) {
        Segmentation curSegmentation = initSegmentation(word, startOffset, endOffset);
        if (segmentationLinkedList.isEmpty()) {
            segmentationLinkedList.addLast(curSegmentation);
            return;
        }

        boolean isEmplaced = false;
        for (int i = segmentationLinkedList.size() - 1; i >= 0; i--) {
            Segmentation tmpSegmentation = segmentationLinkedList.get(i);
            int index = i + 1;
            int tmpStartOffset = tmpSegmentation.startOffset();
            int tmpEndOffset = tmpSegmentation.endOffset();
            if (startOffset >= tmpStartOffset && endOffset <= tmpEndOffset) {
                isEmplaced = true;
                break;
            } else if (startOffset > tmpStartOffset && startOffset < tmpEndOffset) {
                isEmplaced = true;
                break;
            } else if (startOffset > tmpStartOffset) {
                segmentationLinkedList.add(index, curSegmentation);
                isEmplaced = true;
                break;
            } else if (endOffset > tmpStartOffset && endOffset < tmpEndOffset) {
                isEmplaced = true;
                break;
            } else if (startOffset == tmpStartOffset || endOffset >= tmpEndOffset) {
                segmentationLinkedList.remove(i);
            }
        }

        // Example: stored (0,2),(2,4), new (0,4): both spans are removed as covered and nothing
        // places the word, so it goes to the front, leaving (0,4).
        if (!isEmplaced) {
            segmentationLinkedList.add(0, curSegmentation);
        }
    }
}
