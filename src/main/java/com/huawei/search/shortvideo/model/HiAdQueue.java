/*
 * Bounded double-ended queue of ads, backed by a LinkedBlockingDeque with capacity maxSize. Reads
 * and removals on an empty queue return null or do nothing instead of throwing, and null items are
 * ignored.
 */
package com.huawei.search.shortvideo.model;

import java.util.Deque;
import java.util.concurrent.LinkedBlockingDeque;

import unnamed.HiSearchLog;

/**
 * 广告队列
 */
public class HiAdQueue<T> {
    public static final String TAG = "HiAdQueue";
    public Deque<T> mDeque;

    public HiAdQueue(int maxSize) {
        mDeque = new LinkedBlockingDeque<>(maxSize);
    }

    /**
     * 获取头
     */
    public T getHead() {
        // The size check turns the empty case into null; getFirst alone would throw on an empty
        // deque.
        return mDeque.size() > 0 ? mDeque.getFirst() : null;
    }

    /**
     * 获取尾
     */
    public T getTail() {
        return mDeque.size() > 0 ? mDeque.getLast() : null;
    }

    /**
     * 取出头
     */
    public T pollHead() {
        return mDeque.size() > 0 ? mDeque.pollFirst() : null;
    }

    /**
     * 取出尾
     */
    public T pollTail() {
        return mDeque.size() > 0 ? mDeque.pollLast() : null;
    }

    /**
     * 添加头
     */
    public void putHead(T hiAdBean) {
        if (hiAdBean == null) {
            return;
        }

        try {
            // offerFirst and offerLast return false on a full deque and the item is then not
            // stored. The result is not checked, so callers such as addAdModel remove an entry
            // first.
            mDeque.offerFirst(hiAdBean);
        } catch (ClassCastException e) {
            HiSearchLog.logErrorMessage(TAG, "putHead ClassCastException");
        } catch (IllegalArgumentException e) {
            HiSearchLog.logErrorMessage(TAG, "putHead IllegalArgumentException");
        }
    }

    /**
     * 添加尾
     */
    public void putTail(T hiAdBean) {
        if (hiAdBean == null) {
            return;
        }

        try {
            mDeque.offerLast(hiAdBean);
        } catch (ClassCastException e) {
            HiSearchLog.logErrorMessage(TAG, "putHead ClassCastException");
        } catch (IllegalArgumentException e) {
            HiSearchLog.logErrorMessage(TAG, "putHead IllegalArgumentException");
        }
    }

    /**
     * 移除头
     */
    public void remHead() {
        if (mDeque.size() > 0) {
            mDeque.removeFirst();
        }
    }

    /**
     * 移除尾
     */
    public void remTail() {
        if (mDeque.size() > 0) {
            mDeque.removeLast();
        }
    }


    /**
     * size
     */
    public int size() {
        return mDeque.size();
    }
}
