package unnamed;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Eight date/time slots filled by the time parsers, -1 meaning unset: 0 year, 1 month (1-based),
 * 2 day, 3 hour, 4 minute, 5 second, 6 weekday, 7 hour without minutes / range marker.
 */
public class DateFields {
    private final int[] values = new int[8];
    private final Calendar reference;
    private String range = "";
    private String text = "";
    private DateFields timePart;
    private boolean completed;
    private boolean dayResolved;
    private boolean relative;
    private boolean fuzzy = true;
    private boolean lunar;
    private boolean patternMatched;
    /** Slots resolve() took from the reference calendar, which the other side of a range may still give. */
    private int fromReference;

    public DateFields() {
        this(null);
    }

    public DateFields(Calendar reference) {
        Arrays.fill(values, -1);
        this.reference = reference;
    }

    public void set(int index, int value) {
        values[index] = value;
    }

    public void setField(int index, int value) {
        set(index, value);
    }

    public void setDay(int index, int value) {
        set(index, value);
    }

    public int get(int index) {
        return values[index];
    }

    public int getField(int index) {
        return get(index);
    }

    public int getValue(int index) {
        return get(index);
    }

    public int getDay(int index) {
        return get(index);
    }

    public boolean isSet(int index) {
        return values[index] != -1;
    }

    public boolean isFieldSet(int index) {
        return isSet(index);
    }

    public boolean hasDay(int index) {
        return isSet(index) && (fromReference & 1 << index) == 0;
    }

    public void setRange(String range) {
        this.range = range == null ? "" : range;
    }

    public String getRange() {
        return range;
    }

    public String getCycle() {
        return range;
    }

    public String getText() {
        return text;
    }

    public DateFields getTimePart() {
        return timePart;
    }

    public void commit() {
        completed = true;
    }

    public void complete() {
        completed = true;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void markDayResolved() {
        dayResolved = true;
    }

    public void markRelative() {
        relative = true;
    }

    public void setFuzzy(boolean fuzzy) {
        this.fuzzy = fuzzy;
    }

    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }

    public void setPatternMatched(boolean patternMatched) {
        this.patternMatched = patternMatched;
    }

    /** Copies the other side's set slots, range and flags over this one. */
    public void merge(DateFields other) {
        for (int i = 0; i < values.length; i++) {
            if (other.isSet(i)) {
                values[i] = other.values[i];
            }
        }
        if (!other.range.isEmpty()) {
            range = other.range;
        } else if (other.isSet(2)) {
            // a day narrows the date: the enclosing month or year range no longer applies
            range = "";
        }
        completed |= other.completed;
        dayResolved |= other.dayResolved;
        relative |= other.relative;
    }

    /**
     * Fills the month of a day named alone ("5号", "今天") from the reference calendar, and the
     * year when a day-level date was resolved relative to it (a weekday, an offset) or completed
     * but the parsed text named no year.
     */
    public void resolve() {
        if (reference != null && isSet(2) && !isSet(1)) {
            values[1] = reference.get(Calendar.MONTH) + 1;
            fromReference |= 1 << 1;
        }
        if (reference != null && !isSet(0) && isSet(1) && (relative || dayResolved || !fuzzy && !lunar && !patternMatched && completed)) {
            values[0] = reference.get(Calendar.YEAR);
            fromReference |= 1;
        }
    }

    @Override
    public String toString() {
        return Arrays.toString(values) + (range.isEmpty() ? "" : " " + range);
    }
}
