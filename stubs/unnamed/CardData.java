package unnamed;

/** Stand-in for the app store card SDK's per-card layout data, handed to a card when it is bound. */
public class CardData {
}
