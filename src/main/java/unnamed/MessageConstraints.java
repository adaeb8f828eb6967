package unnamed;

/**
 * {@code MessageConstraints} holds limits on line length and header count.
 */
public class MessageConstraints implements Cloneable {

    /**
     * Built with both limits at -1, the builder defaults.
     */
    public static final MessageConstraints DEFAULT = new MessageConstraints.Builder2().build();

    public final int maxLineLength;
    public final int maxHeaderCount;

    /**
     * Values are stored exactly as given; no range check is made here or in the builder.
     */
    public MessageConstraints(final int maxLineLength, final int maxHeaderCount) {
        super();
        this.maxLineLength = maxLineLength;
        this.maxHeaderCount = maxHeaderCount;
    }

    /**
     * Maximum permissible line length.
     *
     * @return The maximum permissible length of a line.
     */
    public int getMaxLineLength() {
        return this.maxLineLength;
    }

    /**
     * Maximum permissible number of headers.
     *
     * @return The maximum permissible number of headers.
     */
    public int getMaxHeaderCount() {
        return this.maxHeaderCount;
    }

    /**
     * A shallow copy is enough because both fields are final ints.
     */
    @Override
    public MessageConstraints clone() throws CloneNotSupportedException {
        return (MessageConstraints) super.clone();
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("[").append("maxLineLength=").append(this.maxLineLength).append(", ").append("maxHeaderCount=")
                .append(this.maxHeaderCount).append("]");
        return builder.toString();
    }

    /**
     * Creates new instance of {@code Builder2}.
     *
     * @return Builder2
     */
    public static Builder2 newBuilder() {
        return new Builder2();
    }

    public static class Builder2 {
        /**
         * These stay -1 unless set, and build() passes them through unchanged.
         */
        public int maxLineLength = -1;
        public int maxHeaderCount = -1;

        public Builder2() {
            super();
        }

        /**
         * Sets maximum permissible number of headers.
         */
        public Builder2 setMaxHeaderCount(final int maxHeaderCount) {
            this.maxHeaderCount = maxHeaderCount;
            return this;
        }

        /**
         * Sets maximum permissible line length.
         */
        public Builder2 setMaxLineLength(final int maxLineLength) {
            this.maxLineLength = maxLineLength;
            return this;
        }

        /**
         * Builds new instance of {@code MessageConstraints}.
         *
         * @return MessageConstraints
         */
        public MessageConstraints build() {
            // The builder can be reused; each call returns a new instance holding its current
            // values.
            return new MessageConstraints(this.maxLineLength, this.maxHeaderCount);
        }
    }
}
