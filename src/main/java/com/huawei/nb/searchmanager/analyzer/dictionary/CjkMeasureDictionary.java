/*
 * Loads the measure word list into the CharMeasureDic instance, using the same source order as the
 * foundation dictionary: a new file in latest is moved to tmp and read, else an existing tmp copy,
 * else the bundled measure.dic resource. consult checks a buffer range against it.
 * getCjkMeaureOffset uses consult to find where the longest measure word starting at a position
 * ends.
 */
package com.huawei.nb.searchmanager.analyzer.dictionary;

import com.huawei.nb.searchmanager.analyzer.dic.CharMeasureDic;
import com.huawei.nb.searchmanager.analyzer.util.Constant;
import com.huawei.nb.searchmanager.analyzer.util.DictionaryUtils;
import com.huawei.nb.searchmanager.analyzer.util.FileUtils;
import com.huawei.nb.searchmanager.analyzer.words.Buff;
import com.huawei.nb.searchmanager.analyzer.words.Hit;
import com.huawei.nb.searchmanager.utils.logger.DSLog;

import java.io.File;
import java.io.IOException;

public class CjkMeasureDictionary {
    public static final String TAG = "CjkMeasureDictionary";
    public CharMeasureDic charMeasureDic = CharMeasureDic.getInstance();

    public CjkMeasureDictionary() {
        read();
    }

    private void read() {
        String latestDictPath = FileUtils.getDictPath() + File.separator + "dict"
                + File.separator + "latest" + File.separator + "measure.txt";
        String tempDictPath = FileUtils.getDictPath() + File.separator + "dict"
                + File.separator + "tmp" + File.separator + "measure.txt";
        try {
            if (FileUtils.fileExist(latestDictPath)) {
                if (FileUtils.fileExist(tempDictPath)) {
                    if (!FileUtils.deleteFile(new File(tempDictPath))) {
                        DSLog.it(TAG, "failed deleted dic file in tmp");
                    }
                } else {
                    FileUtils.mkDir(new File(FileUtils.getDictPath() + File.separator + "dict"
                            + File.separator + "tmp"));
                }
                FileUtils.moveFile(latestDictPath, tempDictPath);
                charMeasureDic.readWords(tempDictPath, "utf-8", ".txt");
                return;
            } else if (FileUtils.fileExist(tempDictPath)) {
                charMeasureDic.readWords(tempDictPath, "utf-8", ".txt");
                return;
            }
            charMeasureDic.readWords("/analyzer/dics/measure.dic", "utf-8", ".dic");
        } catch (IOException e) {
            // Read failures are logged and swallowed, so the constructor finishes normally.
            DSLog.et(TAG, "read words error " + e.getMessage());
        }
    }

    public Hit consult(Buff buff, int start, int end) {
        if (buff == null) {
            return Constant.NOT_EXIST;
        }
        return DictionaryUtils.consult(buff.getValue(), charMeasureDic, start, end);
    }

    public int getCjkMeaureOffset(Buff buff, int start, int end) {
        // An empty or inverted range returns start, meaning nothing was matched.
        if (end - start < 1) {
            return start;
        }
        int hitLength = 0;
        // pos runs over 1..end-start and is passed as consult's third argument, and hitLength
        // keeps the last pos that was a hit. Example: start 3, end 7; pos 1 hit, pos 2 neither hit
        // nor not-exist, pos 3 hit, pos 4 not-exist gives 3 + 3 = 6.
        for (int pos = 1; pos <= end - start; pos++) {
            Hit hit = consult(buff, start, pos);
            if (hit.isHit()) {
                hitLength = pos;
                continue;
            } else {
                // Only a not-exist result ends the scan; any other non-hit result lets it try a
                // longer length.
                if (hit.isNotExist()) {
                    break;
                }
            }
        }
        return start + hitLength;
    }
}
