package com.huawei.search.utils.webview.bean;

/** A novel page's reading position, kept per book; only the book id is read natively. */
public class ReadingProcess {
    private String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
