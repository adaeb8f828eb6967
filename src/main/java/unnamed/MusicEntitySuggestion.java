package unnamed;

import com.huawei.search.model.server.MusicEntity;

/**
 * A song card: one music entity with its play sources.
 */
public class MusicEntitySuggestion extends PlaySourceSuggestion {
    public MusicEntity musicEntity;

    public MusicEntitySuggestion(MusicEntity musicEntity) {
        this.musicEntity = musicEntity;
    }

    public MusicEntity getMusicEntity() {
        return musicEntity;
    }
}
