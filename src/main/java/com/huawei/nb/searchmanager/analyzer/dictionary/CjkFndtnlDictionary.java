/*
 * Loads the foundation word list into the CharBaseDic instance on construction and answers range
 * lookups against it. A file waiting in the dict folder's latest directory is moved into tmp and
 * read from there. Before the move, an older tmp copy is deleted, or the tmp folder is created if
 * there is none. Without a latest file, an existing tmp copy is read; with neither, the bundled
 * foundation.dic resource is read.
 */
package com.huawei.nb.searchmanager.analyzer.dictionary;

import com.huawei.nb.searchmanager.analyzer.dic.CharBaseDic;
import com.huawei.nb.searchmanager.analyzer.util.Constant;
import com.huawei.nb.searchmanager.analyzer.util.DictionaryUtils;
import com.huawei.nb.searchmanager.analyzer.util.FileUtils;
import com.huawei.nb.searchmanager.analyzer.words.Buff;
import com.huawei.nb.searchmanager.analyzer.words.Hit;
import com.huawei.nb.searchmanager.utils.logger.DSLog;

import java.io.File;
import java.io.IOException;

public class CjkFndtnlDictionary {
    public static final String TAG = "CjkFndtnlDictionary";
    public CharBaseDic charBaseDic = CharBaseDic.getInstance();

    public CjkFndtnlDictionary() {
        read();
    }

    private void read() {
        String latestDictPath = FileUtils.getDictPath() + File.separator + "dict"
                + File.separator + "latest" + File.separator + "foundation.txt";
        String tempDictPath = FileUtils.getDictPath() + File.separator + "dict"
                + File.separator + "tmp" + File.separator + "foundation.txt";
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
                charBaseDic.readWords(tempDictPath, "utf-8", ".txt");
                // Each branch returns after one read, so only one source is loaded per
                // construction.
                return;
            } else if (FileUtils.fileExist(tempDictPath)) {
                charBaseDic.readWords(tempDictPath, "utf-8", ".txt");
                return;
            }
            charBaseDic.readWords("/analyzer/dics/foundation.dic", "utf-8", ".dic");
        } catch (IOException e) {
            DSLog.et(TAG, "read words error " + e.getMessage());
        }
    }

    public Hit consult(Buff buff, int start, int end) {
        // A null buffer yields Constant.NOT_EXIST instead of throwing.
        if (buff == null) {
            return Constant.NOT_EXIST;
        }
        return DictionaryUtils.consult(buff.getValue(), charBaseDic, start, end);
    }

}
