package unnamed;

/** Preference keys of privacy switches; each service region keeps its own consent. */
public class PrivacyKeyUtil {
    public static String getExperienceKey(String regionCode) {
        return "experience_for_improve_key_" + regionCode;
    }
}
