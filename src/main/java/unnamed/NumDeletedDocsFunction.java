/*
 * Reports an index reader's number of deleted documents as a double for Lucene's
 * IndexReaderFunctions; the private constructor leaves INSTANCE as the only instance, and the int
 * count widens to double.
 */
package unnamed;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queries.function.IndexReaderFunctions;

/**
 * 获取segment级别被删除的文档数量的function
 *
 */
public final class NumDeletedDocsFunction implements IndexReaderFunctions.ReaderFunction {
    /**
     * 构造方法
     */
    private NumDeletedDocsFunction() {
    }

    /**
     * 单例
     */
    public static final NumDeletedDocsFunction INSTANCE = new NumDeletedDocsFunction();

    /**
     * 重写父方法apply
     *
     * @param reader 参数类型IndexReader
     * @return 返回值类型：double
     */
    @Override
    public double apply(IndexReader reader) {
        return reader.numDeletedDocs();
    }
}
