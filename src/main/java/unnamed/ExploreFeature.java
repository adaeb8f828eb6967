package unnamed;

/**
 * Feature block of an explore card or explore response; the server's fields are not read by the app.
 */
public class ExploreFeature {
}
