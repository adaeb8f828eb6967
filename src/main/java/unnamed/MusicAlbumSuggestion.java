package unnamed;

import com.huawei.search.model.server.MusicEntity;

import java.util.List;

/**
 * An album card: the albums shown as a grid.
 */
public class MusicAlbumSuggestion extends AppSuggestion {
    public List<MusicEntity> musicEntities;

    public MusicAlbumSuggestion(List<MusicEntity> musicEntities) {
        this.musicEntities = musicEntities;
    }

    public List<MusicEntity> getMusicEntities() {
        return musicEntities;
    }
}
