/*
 * Uses a byte array plus an int seed as a hash key: two keys are equal only when the seeds match
 * and ByteArrays.areEqual accepts both arrays.
 */
package unnamed;

public class ByteArrayKey {
    public byte[] bytes;
    public int seed;

    public ByteArrayKey(byte[] bytes, int seed) {
        this.bytes = ByteArrays.cloneArray(bytes);
        this.seed = seed;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof ByteArrayKey)) {
            return false;
        }

        ByteArrayKey other = (ByteArrayKey)obj;
        if(other.seed != seed) {
            return false;
        }

        return ByteArrays.areEqual(bytes, other.bytes);
    }

    @Override
    public int hashCode() {
        // XOR mixes the seed into the array hash, so a seed of 0 leaves the hashArray value
        // unchanged.
        return seed ^ ByteArrays.hashArray(bytes);
    }
}
