/*
 * Holds an ordered array of ResultProvider elements as a WireMessage and compares, hashes and
 * prints them in array order. Equality and hashing both go through each element's getProvider()
 * value, and getImmutable wraps the same elements in a DerSet.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public abstract class AsnSetBase
    extends WireMessage
    implements Iterable<ResultProvider>
{
    public ResultProvider[] elements;

    static
    {
        // type descriptor for tag 16, created when the class loads
        new SizedTypeAdapter(AsnSetBase.class, 16)
        {
        };
    }

    public AsnSetBase()
    {
        this.elements = Asn1EncodableVector.EMPTY_ELEMENTS;
    }

    /**
     * A null vector throws NullPointerException; otherwise the set takes the vector's
     * copyElements() result.
     */
    public AsnSetBase(Asn1EncodableVector vector)
    {
        if (vector == null)
        {
            throw new NullPointerException("'elementVector' cannot be null");
        }

        this.elements = vector.copyElements();
    }

    /**
     * With clone false the caller's array is kept as it is, so later changes to that array show
     * through this set.
     */
    public AsnSetBase(ResultProvider[] elements, boolean clone)
    {
        this.elements = clone ? Asn1EncodableVector.cloneElements(elements) : elements;
    }

    @Override
    public boolean contentEquals(WireMessage other)
    {
        if (!(other instanceof AsnSetBase))
        {
            return false;
        }

        AsnSetBase that = (AsnSetBase)other;

        int count = this.size();
        if (that.size() != count)
        {
            return false;
        }

        for (int i = 0; i < count; ++i)
        {
            WireMessage o1 = this.elements[i].getProvider();
            WireMessage o2 = that.elements[i].getProvider();

            // A shared reference short-circuits. Otherwise providers are compared at the same
            // index, so sets holding equal elements in different orders are not equal.
            if (o1 != o2 && !o1.contentEquals(o2))
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public WireMessage getImmutable()
    {
        return new DerSet(this.elements, false);
    }

    /**
     * Return the number of objects in this set.
     *
     * @return the number of objects in this set.
     */
    public int size()
    {
        return elements.length;
    }

    @Override
    public int hashCode()
    {
        // Seeds with length+1 and folds from the last element to the first. An empty set gives 1,
        // and one element with hash h gives (2*257)^h = 514^h.
        int hc = elements.length + 1;
        for (int i = elements.length - 1; i >= 0; --i)
        {
            hc *= 257;
            hc ^= elements[i].getProvider().hashCode();
        }
        return hc;
    }

    @Override
    public Iterator<ResultProvider> iterator()
    {
        // Iterates a fixed-size list view of the array, so the iterator's remove throws
        // UnsupportedOperationException.
        return Arrays.asList(this.elements).iterator();
    }

    @Override
    public String toString()
    {
        int count = size();
        if (count == 0)
        {
            return "[]";
        }

        StringBuffer buf = new StringBuffer();
        buf.append('[');

        int i = 0;
        for (; ; )
        {
            // Prints each ResultProvider itself, not its provider, with ", " between them.
            buf.append(elements[i]);
            if (++i >= count)
            {
                break;
            }
            buf.append(", ");
        }
        return buf.append(']').toString();
    }
}
