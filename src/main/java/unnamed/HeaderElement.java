package unnamed;

/**
 * A HTTP header element consisting of a {@code name=value} pair
 * and optional parameters.
 */
public class HeaderElement implements Parameterized, Cloneable {

    /**
     * The token defining this element.
     */
    public final String name;

    /**
     * The string defining the value of this element,
     * {@code null} if not defined.
     */
    public final String value;

    /**
     * The array of parameters.
     */
    public final HeaderParam[] parameters;

    /**
     * Constructor to create an element from elements.
     *
     * @param name the name
     * @param value the value
     * @param parameters optional array of parameters
     */
    public HeaderElement(final String name, final String value, final HeaderParam[] parameters) {
        super();
        // Name is required; value may be null, meaning the element has no "=value" part.
        Args.notNull(name, "Name");
        this.name = name;
        this.value = value;
        if (parameters != null) {
            this.parameters = parameters;
        } else {
            // A null parameter array becomes an empty one, so the loops below never need a null
            // check.
            this.parameters = new HeaderParam[0];
        }
    }

    /**
     * Constructor to create an element from elements.
     *
     * @param name the name
     * @param value the value
     */
    public HeaderElement(final String name, final String value) {
        this(name, value, null);
    }


    /**
     * Returns the name.
     *
     * @return String name The name
     */
    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Returns the value.
     *
     * @return String value The current value.
     */
    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Returns parameters as an array
     * of {@link HeaderParam}.
     *
     * @return an array of {@link HeaderParam}s
     */
    @Override
    public HeaderParam[] getParameters() {
        // Returns a copy, so callers cannot change the element's own array through the result.
        return this.parameters.clone();
    }

    /**
     * Returns the number of parameters.
     *
     * @return parameter count
     */
    @Override
    public int getParameterCount() {
        return this.parameters.length;
    }

    /**
     * Returns the parameter with the given index.
     *
     * @return the parameter
     */
    @Override
    public HeaderParam getParameter(final int index) {
        // An index outside 0 to getParameterCount() - 1 throws ArrayIndexOutOfBoundsException.
        return this.parameters[index];
    }

    /**
     * Returns parameter with the given name, if found. Otherwise,
     * null is returned
     *
     * @param name The name to search by.
     * @return the parameter to return.
     */
    @Override
    public HeaderParam getParameterByName(final String name) {
        Args.notNull(name, "Name");
        HeaderParam found = null;
        for (final HeaderParam current : this.parameters) {
            // Names match case-insensitively and the first match wins; null when none matches.
            if (current.getName().equalsIgnoreCase(name)) {
                found = current;
                break;
            }
        }
        return found;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof HeaderElement) {
            final HeaderElement that = (HeaderElement) object;
            return this.name.equals(that.name)
                   && LangUtils.objectsEqual(this.value, that.value)
                   && LangUtils.arraysEqual(this.parameters, that.parameters);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds name, value and then each parameter in order, so the same parameters in another
        // order hash differently, matching the ordered array comparison in equals.
        int hash = 17;
        hash = LangUtils.hash(hash, this.name);
        hash = LangUtils.hash(hash, this.value);
        for (final HeaderParam parameter : this.parameters) {
            hash = LangUtils.hash(hash, parameter);
        }
        return hash;
    }

    @Override
    public String toString() {
        // Example: name "a", value "1" and one parameter give "a=1; " followed by that parameter's
        // text; a null value drops the "=1".
        final StringBuilder buffer = new StringBuilder();
        buffer.append(this.name);
        if (this.value != null) {
            buffer.append("=");
            buffer.append(this.value);
        }
        for (final HeaderParam parameter : this.parameters) {
            buffer.append("; ");
            buffer.append(parameter);
        }
        return buffer.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares this element's parameters array.
        return super.clone();
    }
}
