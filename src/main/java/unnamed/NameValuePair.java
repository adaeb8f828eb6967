package unnamed;

import java.io.Serializable;

/**
 * A simple class encapsulating an attribute/value pair.
 */
public class NameValuePair implements HeaderParam, Cloneable, Serializable {

    /**
     * A fixed serial version keeps serialized pairs readable across builds.
     */
    public static final long serialVersionUID = -6437800749411518984L;

    public final String name;
    public final String value;

    /**
     * Default Constructor taking a name and a value. The value may be null.
     * @param name The name.
     * @param value The value.
     */
    public NameValuePair(final String name, final String value) {
        super();
        // The name is checked before it is stored, because toString, equals and hashCode use it
        // without a null check.
        Args.notNull(name, "Name");
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * @return "name=value", or only the name when the value is null
     */
    @Override
    public String toString() {
        // The capacity is sized exactly. For example, name "a" and value "bc" give 1 + 1 + 2 = 4
        // for "a=bc".
        int length = this.name.length();
        if (this.value != null) {
            length += 1 + this.value.length();
        }
        StringBuilder buffer = new StringBuilder(length);
        buffer.append(this.name);
        if (this.value != null) {
            buffer.append("=");
            buffer.append(this.value);
        }
        return buffer.toString();
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof NameValuePair) {
            final NameValuePair that = (NameValuePair) object;
            // Two pairs are equal when both their names and their values match.
            if (this.name.equals(that.name)
                    && LangUtils.equals(this.value, that.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, so equal pairs always hash alike.
        int hash = 17;
        hash = LangUtils.hashCode(hash, this.name);
        hash = LangUtils.hashCode(hash, this.value);
        return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Return a shallow copy of this object
        return super.clone();
    }

}
