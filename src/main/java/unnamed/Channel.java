package unnamed;

import java.util.Locale;

/**
 * The part of a topic card or news item an event came from, as the reports name it.
 */
public enum Channel {
    BANNER, CLOSE, NEWS, BUTTON, MORE;

    public String getSection() {
        return name().toLowerCase(Locale.ENGLISH);
    }
}
