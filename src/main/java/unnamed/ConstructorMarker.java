package unnamed;

/**
 * Never created: a constructor taking it (always passed null) is told apart from the others.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
