package unnamed;

/**
 * A subject alternative name of a certificate: its text and its general name tag (2 DNS, 7 IP).
 */
public final class SubjectName {
    public final String value;
    public final int type;

    public SubjectName(final String value, final int type) {
        this.value = Args.notNull(value, "Value");
        this.type = type;
    }
}
