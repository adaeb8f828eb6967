package unnamed;

import com.huawei.search.model.server.MusicEntity;

/**
 * A playlist row: one music entity with its cover and play sources.
 */
public class MusicListSuggestion extends PlaySourceSuggestion {
    public MusicEntity musicEntity;

    public MusicListSuggestion(MusicEntity musicEntity) {
        this.musicEntity = musicEntity;
    }

    public MusicEntity getMusicEntity() {
        return musicEntity;
    }
}
