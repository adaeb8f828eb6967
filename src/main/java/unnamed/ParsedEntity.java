/*
 * A TextEntity tied to a character range of its origin, given by start and end. The constructors
 * require end > start >= 0 and throw IllegalArgumentException otherwise, while the setters accept
 * any value. Entities sort by start and then end, and equality and hashing add the range to the
 * inherited fields.
 */
package unnamed;

import java.util.Locale;

public class ParsedEntity extends TextEntity implements Comparable<ParsedEntity> {
    public int start;
    public int end;

    public ParsedEntity(String origin, String type, int start, int end) {
        super(origin, type);
        validateRange(start, end, origin);
        this.start = start;
        this.end = end;
    }

    public ParsedEntity(ParsedEntity entity) {
        // Copies origin, type, standard and range, so the range is checked again.
        this(entity.getOrigin(), entity.getType(), entity.getStandard(), entity.getStart(), entity.getEnd());
    }

    public ParsedEntity(String origin, String type, String standard, int start, int end) {
        super(origin, type, standard);
        validateRange(start, end, origin);
        this.start = start;
        this.end = end;
    }

    public static void validateRange(int start, int end, String orginal) {
        if (start < 0 || end <= start) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "start = %d, end = %d should satisfy end > start >= 0!", start, end));
        }
    }

    @Override
    public int compareTo(ParsedEntity other) {
        // Example: [2,5] sorts before [2,7], which sorts before [3,4].
        int startCompare = Integer.compare(start, other.start);
        if (startCompare == 0) {
            return Integer.compare(end, other.getEnd());
        }
        return startCompare;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * True only when this range encloses the other one: [2,8] against [3,5] is true, [3,5] against
     * [2,8] is false, and [2,5] against [4,8] is false.
     */
    public boolean overlaps(ParsedEntity other) {
        return this.start <= other.getStart() && this.end >= other.getEnd();
    }

    public boolean isSameRange(ParsedEntity other) {
        return this.start == other.getStart() && this.end == other.getEnd();
    }

    public int getEnd() {
        return this.end;
    }

    /**
     * Strict enclosure: equal ranges give false.
     */
    public boolean overlapsNotEqual(ParsedEntity other) {
        return this.overlaps(other) && !this.isSameRange(other);
    }

    public int getStart() {
        return this.start;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        if (obj instanceof ParsedEntity) {
            final ParsedEntity other = (ParsedEntity) obj;
            return this.start == other.getStart()
                    && this.end == other.getEnd();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The range values enter as the hashes of their decimal strings; getStandard must return
        // non-null, or this throws NullPointerException.
        return this.getOrigin().hashCode() + this.getType().hashCode()
                + String.valueOf(this.start).hashCode() + String.valueOf(this.end).hashCode()
                + this.getStandard().hashCode();
    }

    @Override
    public String toString() {
        return "ParsedEntity{" +
                "start=" + this.start +
                ", end=" + this.end +
                ", origin=" + this.getOrigin() +
                ", type=" + this.getType() +
                ", standard=" + this.getStandard() +
                '}';
    }
}
