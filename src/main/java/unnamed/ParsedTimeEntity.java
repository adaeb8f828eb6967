/*
 * A parsed time entity that carries extra date fields. equals and hashCode delegate to the
 * superclass, so two entities that differ only in specificTimeValue compare equal.
 */
package unnamed;

public class ParsedTimeEntity extends ParsedEntity {

    /**
     * Starts as an empty DateFields. The setter accepts null, after which toString throws a
     * NullPointerException.
     */
    public DateFields specificTimeValue = new DateFields();

    /**
     * Takes type before origin, the reverse of the five-argument constructor.
     */
    public ParsedTimeEntity(String type, String origin, int start, int end) {
        super(type, origin, start, end);
    }

    public ParsedTimeEntity(String origin, String type, String standard, int start, int end) {
        super(origin, type, standard, start, end);
    }

    public void setSpecificTimeValue(DateFields specificTimeValue) {
        this.specificTimeValue = specificTimeValue;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public DateFields getSpecificTimeValue() {
        return specificTimeValue;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Keeps the superclass label "ParsedEntity" and appends the date fields.
        return "ParsedEntity{" + "start=" + getStart()
            + ", end=" + getEnd()
            + ", origin=" + getOrigin()
            + ", type=" + getType()
            + ", standard=" + getStandard()
            + ", specificTimeValue=" + specificTimeValue.toString()
            + '}';
    }
}
