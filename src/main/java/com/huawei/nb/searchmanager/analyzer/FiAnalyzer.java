/*
 * Lucene Analyzer whose token streams come from a FiTokenizer built from one shared SeparatorBin
 * and a notes object chosen by an integer mode. The constructor fetches the SeparatorBin once from
 * SeparatorBinFactory. Each createComponents call then builds a fresh tokenizer and a fresh notes
 * object for the current mode.
 */
package com.huawei.nb.searchmanager.analyzer;

import com.huawei.nb.searchmanager.analyzer.notes.LongerWordsNotes;
import com.huawei.nb.searchmanager.analyzer.notes.MoreWordsNotes;
import com.huawei.nb.searchmanager.analyzer.notes.MoreWordsNotesForOnline;
import com.huawei.nb.searchmanager.analyzer.separator.SeparatorBin;
import com.huawei.nb.searchmanager.analyzer.separator.SeparatorBinFactory;
import com.huawei.nb.searchmanager.analyzer.token.FiTokenizer;
import com.huawei.nb.searchmanager.utils.logger.DSLog;

import org.apache.lucene.analysis.Analyzer;

/**
 * Analyzer that builds a FiTokenizer for the configured mode
 */
public class FiAnalyzer extends Analyzer {
    public static final String TAG = "FiAnalyzer";
    /**
     * Read on every createComponents call to pick the notes type (1, 2 or 3). Because it is public
     * and not final, changing it affects components created afterwards.
     */
    public int mode;
    public SeparatorBin separatorBin;

    /**
     * FiAnalyzer init
     *
     * @param tokenizerMode 1 more words, 2 longer words, 3 most words for online
     */
    public FiAnalyzer(int tokenizerMode) {
        DSLog.it(TAG, "FiAnalyzer init...");
        // Fetched once here and shared by every tokenizer this analyzer creates.
        separatorBin = SeparatorBinFactory.getSeparatorBin();
        this.mode = tokenizerMode;
        DSLog.it(TAG, "FiAnalyzer init ends");
    }

    @Override
    public TokenStreamComponents createComponents(String fieldName) {
        if (mode == 2) {
            DSLog.it(TAG, "createComponents LONGER_WORDS_MODE");
            return new TokenStreamComponents(new FiTokenizer(separatorBin, new LongerWordsNotes()));
        } else if (mode == 1) {
            DSLog.it(TAG, "createComponents MORE_WORDS_MODE");
            return new TokenStreamComponents(new FiTokenizer(separatorBin, new MoreWordsNotes()));
        } else if (mode == 3) {
            DSLog.it(TAG, "createComponents MOST_WORDS_MODE_FOR_ONLINE");
            return new TokenStreamComponents(new FiTokenizer(separatorBin, new MoreWordsNotesForOnline()));
        }
        // Any mode other than 1, 2 or 3 reaches this line, so createComponents returns null for
        // it.
        return null;
    }
}
