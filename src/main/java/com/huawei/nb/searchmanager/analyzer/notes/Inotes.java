/*
 * Contract for collectors that record words with start and end offsets and return them as a
 * Segmentation list.
 */
package com.huawei.nb.searchmanager.analyzer.notes;

import com.huawei.nb.searchmanager.analyzer.token.Segmentation;

import java.util.LinkedList;

public interface Inotes {
    void takeNotes(String word, int startOffset, int endOffset);

    LinkedList<Segmentation> getSegmentationLinkedList();
}
