/*
 * Keys stay sorted ascending in keys[0..size), with each value at the same position. put and
 * append insert in order, while remove only marks a slot DELETED and sets garbage. The
 * position-based readers first call gc, which compacts live entries to the front. get and remove
 * search without compacting, since DELETED slots keep their keys. Arrays grow to
 * ContainerHelpers.idealIntArraySize, and clone copies both arrays but shares the stored values.
 */
package unnamed;

/**
 * 以整型数为key值的集合，E表示VALUE的类型，该集合将key和value分别维护在数组内。
 * 通过key索引VALUE时，使用ContainerHelpers.binarySearch对keys数组做二分查找。
 * 删除的元素先标记为DELETED，需要时再通过gc()整理数组。
 */
public class IntKeyMap<E> implements Cloneable {
    /**
     * Unique sentinel compared by identity, so no caller value can equal it.
     */
    public static final Object DELETED = new Object();

    /**
     * Set by remove when a slot is marked DELETED; cleared by gc and clear.
     */
    public boolean garbage = false;

    /**
     * Count of used slots, including DELETED ones until gc runs.
     */
    public int size;

    public int[] keys;

    public Object[] values;

    public IntKeyMap() {
        this(10);
    }

    /**
     * paramInt为0时使用共享的空数组，否则按理想容量分配数组
     */
    public IntKeyMap(int paramInt) {
        // A capacity of 0 uses the shared empty arrays, and the first insert grows them.
        if (paramInt == 0) {
            keys = ContainerHelpers.EMPTY_INTS;
            values = ContainerHelpers.EMPTY_OBJECTS;
        } else {
            paramInt = ContainerHelpers.idealIntArraySize(paramInt);
            keys = new int[paramInt];
            values = new Object[paramInt];
        }
    }

    /**
     * Compares by identity, not equals; returns the first matching position after compaction, or
     * -1.
     */
    public int indexOfValue(E paramE) {
        if (garbage) {
            gc();
        }
        for (int i = 0; ; i++) {
            if (i >= size) {
                return -1;
            }
            if (values[i] == paramE) {
                return i;
            }
        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // Nulls the used value slots so they can be collected; the keys stay, since size hides
        // them.
        int len = size;
        Object[] arrayOfObject = values;
        for (int i = 0; ; i++) {
            if (i >= len) {
                size = 0;
                garbage = false;
                return;
            }
            arrayOfObject[i] = null;
        }
    }

    /**
     * 在集合末尾追加一个KEY为paramInt、值为paramE的元素
     */
    public void append(int paramInt, E paramE) {
        // 如果当前数据集合中有数据并且最后一个KEY值不小于要存放数据的KEY值，则通过put插入
        if ((size != 0) && (paramInt <= keys[(size - 1)])) {
            put(paramInt, paramE);
            return;
        }
        // 如果当前集合数组需要扩大，为了防止下面的数组操作造成不必要的内存消耗，先对集合进行GC整理。
        if (garbage && size >= keys.length) {
            gc();
        }
        // 数组还有空间，直接在末尾存值
        if (size < keys.length) {
            // 新增数据的位置 =当前数组的长度
            int i = size;
            int newSize = size + 1;
            // 开始存值和维护数组
            keys[i] = paramInt;
            values[i] = paramE;
            size = newSize;
            return;
        }
        // 实现数组扩容
        int newLength = ContainerHelpers.idealIntArraySize(size + 1);// 新的长度
        int[] arrayOfInt = new int[newLength];// 新的key维护的数组
        Object[] arrayOfObject = new Object[newLength];// 新的value维护的数组

        System.arraycopy(keys, 0, arrayOfInt, 0, keys.length);
        System.arraycopy(values, 0, arrayOfObject, 0, values.length);

        keys = arrayOfInt;
        values = arrayOfObject;
        // 开始存值和维护数组
        keys[size] = paramInt;
        values[size] = paramE;
        ++size;
    }

    public boolean containsKey(int paramInt) {
        int i = indexOfKey(paramInt);
        boolean bo = false;
        if (i >= 0)
            bo = true;
        return bo;
    }

    /**
     * get方法,如果没有找到指定key值的映射关系则返回null
     */
    public E get(int paramInt) {
        return get(paramInt, null);
    }

    public E get(int paramInt, E paramE) {
        // 依据二分查找算法找到指定key在数组keys中的下标
        int i = ContainerHelpers.binarySearch(keys, size, paramInt);
        E val = paramE;
        if (i >= 0) {
            val = paramE;
            if (values[i] != DELETED) {
                val = (E) values[i];
            }
        }
        return val;
    }

    /**
     * 整理集合压缩数组结构，移除已删除的元素并更新size
     */
    public final void gc() {
        // j is the write position: live entries move down, their old slots are nulled, and DELETED
        // slots are skipped. Example: keys [1, 4, 7] with values [a, DELETED, c] become keys [1,
        // 7], values [a, c], size 2.
        int i = size;
        int j = 0;
        int[] arrayOfInt = keys;
        Object[] arrayOfObject = values;
        for (int k = 0; ; k++) {
            if (k < i) {
                Object localObject = arrayOfObject[k];
                if (localObject == DELETED)
                    continue;
                // 数据有效，如果当前下标和写入位置不相等，则进行KEY与VALUE的拷贝工作
                if (k != j) {
                    arrayOfInt[j] = arrayOfInt[k];
                    arrayOfObject[j] = localObject;
                    arrayOfObject[k] = null;
                }
                j++;
            } else {
                // 关闭数组整理功能
                garbage = false;
                // 设置新的数据长度
                size = j;
                return;
            }
        }
    }

    public int size() {
        // Compacts first so the count excludes removed entries.
        if (garbage)
            gc();
        return size;
    }

    public int indexOfKey(int paramInt) {
        // Compacting first means the result is a position in the compacted arrays, or
        // ~insertionPoint on a miss.
        if (garbage)
            gc();
        return ContainerHelpers.binarySearch(keys, size, paramInt);
    }

    public void put(int paramInt, E paramE) {
        // 二分法查找，返回下标值。如果没有找到值则返回“-（lo＋1）”，即插入位置的位非值
        int i = ContainerHelpers.binarySearch(keys, size, paramInt);
        // 如果找到对应的位置，则插入值即可
        if (i >= 0) {
            values[i] = paramE;
            return;
        }
        // 通过位非运算求出插入的位置
        i = ~i;
        // 可以使用已删除的元素进行替换
        if ((i < size) && (values[i] == DELETED)) {
            // The DELETED slot at the insertion point lies between neighbours that bracket the
            // key, so reusing it keeps the order.
            keys[i] = paramInt;
            values[i] = paramE;
            return;
        }
        // 如果当前数组需要扩容，则进行碎片整理
        if (garbage && (size >= keys.length)) {
            gc();
            // Compaction shifts positions, so the insertion point is searched again.
            i = ContainerHelpers.binarySearch(keys, size, paramInt);
            i = ~i;
        }
        // 数组空间不足，进行数组扩展
        if (size >= keys.length) {
            int newLength = ContainerHelpers.idealIntArraySize(size + 1);
            int[] arrayOfInt = new int[newLength];
            Object[] arrayOfObject = new Object[newLength];

            System.arraycopy(keys, 0, arrayOfInt, 0, keys.length);
            System.arraycopy(values, 0, arrayOfObject, 0, values.length);

            keys = arrayOfInt;
            values = arrayOfObject;
        }
        // 可进行复制操作
        if (size - i != 0) {
            // Shifts the tail one place right to open slot i. Example: keys [1, 7] and inserting 4
            // gives i = 1 and keys [1, 4, 7].
            System.arraycopy(keys, i, keys, i + 1, size - i);
            System.arraycopy(values, i, values, i + 1, size - i);
        }

        keys[i] = paramInt;
        values[i] = paramE;
        ++size;
    }

    /**
     * 复制集合，keys和values数组也一并复制
     */
    @Override
    public IntKeyMap<E> clone() {
        try {
            // super.clone copies only the field references, so both arrays are replaced with
            // copies to keep the two maps independent; the values themselves stay shared.
            IntKeyMap localSparseArray = (IntKeyMap) super.clone();

            localSparseArray.keys = this.keys.clone();
            localSparseArray.values = this.values.clone();

            return localSparseArray;
        } catch (CloneNotSupportedException paramE) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(paramE);
        }
    }

    public int keyAt(int index) {
        // index is a position, not a key, and must be below size(); it is not checked against
        // size.
        if (garbage)
            gc();
        return keys[index];
    }

    public void remove(int paramInt) {
        // Removing an absent or already removed key changes nothing.
        int i = ContainerHelpers.binarySearch(keys, size, paramInt);
        if (i >= 0)
            if (values[i] != DELETED) {
                values[i] = DELETED;
                garbage = true;
            }
    }

    public E valueAt(int index) {
        if (garbage)
            gc();
        return (E) values[index];
    }

    @Override
    public String toString() {
        // size() compacts first, so the loop below can use the raw size field and positions.
        if (size() <= 0)
            return "{}";
        // Pre-sizes the builder at 28 characters per entry.
        StringBuilder localStringBuilder = new StringBuilder(28 * this.size);
        localStringBuilder.append('{');
        for (int i = 0; ; i++) {
            if (i >= this.size)
                return localStringBuilder.append('}').toString();
            if (i > 0)
                localStringBuilder.append(", ");
            Integer localInteger = Integer.valueOf(keyAt(i));
            localStringBuilder.append(localInteger);
            localStringBuilder.append('=');
            Object localObject = valueAt(i);
            // A map that contains itself prints a placeholder instead of recursing forever.
            if (localObject != this)
                localStringBuilder.append(localObject);
            else
                localStringBuilder.append("(this Map)");
        }
    }
}
