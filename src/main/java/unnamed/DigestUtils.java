package unnamed;

/**
 * Where digests announce the service they offer. The app sets no limits on services, so every
 * one is accepted as it is.
 */
public class DigestUtils {
    public static void register(FrameData service) {
    }
}
