/*
 * Drives an ordered list of separators over a buffer. At each position the first separator that
 * matches and moves the position wins; if none does, the position advances by one character.
 */
package com.huawei.nb.searchmanager.analyzer.separator;

import com.huawei.nb.searchmanager.analyzer.notes.Inotes;
import com.huawei.nb.searchmanager.analyzer.words.Buff;

import java.util.ArrayList;
import java.util.List;

/**
 * 分词器容器
 *
 */
public class SeparatorBin {
    public List<Iseparator> separators;

    public SeparatorBin() {
        separators = new ArrayList<>();
    }

    private int traverseSeparator(Inotes notes, Buff buff, int offset) {
        for (Iseparator iseparator : separators) {
            if (iseparator.isMatched(buff, offset)) {
                int splitPosition = iseparator.split(notes, buff, offset);
                // A split that returns its own input counts as no progress, so later separators in
                // the list are tried.
                if (splitPosition != offset) {
                    return splitPosition;
                }
            }
        }
        return offset + 1;
    }

    public void setSeparators(List<Iseparator> separators) {
        if (separators != null && !separators.isEmpty()) {
            this.separators.addAll(separators);
        }
    }

    public int split(Inotes notes, Buff buff, int offset) {
        // Stops once a separator returns a negative value or the position reaches the buffer
        // length.
        while (offset >= 0 && offset < buff.getLength()) {
            offset = traverseSeparator(notes, buff, offset);
        }
        return offset;
    }
}
