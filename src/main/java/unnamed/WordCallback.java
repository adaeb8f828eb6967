/*
 * Receives a word with its start and end positions and DocWord.
 */
package unnamed;

import com.huawei.search.model.server.docword.DocWord;

public interface WordCallback {
    void onDocWord(String androidId, int start, int end, String word, DocWord docWord);
}
