package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scene data a location request gives, as the scene rules read it. */
@RunWith(RobolectricTestRunner.class)
public class SceneRcmUtilsTest {
    /** The address fills the consumption tag (T7) and the keyword the region tag (T12). */
    @Test
    public void addressAndKeywordFillTheirOwnTags() {
        LocationSearchResult request = new LocationSearchResult();
        request.setAddress("2");
        request.setKeyword("3");
        String scene = SceneRcmUtils.buildSceneData(request).toString();
        assertTrue(scene, scene.contains("#T7_2#") && scene.contains("#T12_3#"));
    }
}
