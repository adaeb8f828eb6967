package unnamed;

/** The App Linking service a registrar registers. */
public interface AppLinkingService {
}
