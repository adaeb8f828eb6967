package unnamed;

/**
 * Stands in for the device awareness service (scene, fence and candidate data). No such service
 * runs here, so the result carries no location, no fence events and no candidates.
 */
public class AwarenessUtils {
    public static LocationSearchResult createSceneRcmData(boolean withScene, boolean withCandidates) {
        return new LocationSearchResult();
    }
}
