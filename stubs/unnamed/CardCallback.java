package unnamed;

/** Stand-in for the app store card SDK's callback through which a card reports taps on its items. */
public interface CardCallback {
}
