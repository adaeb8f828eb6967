package unnamed;

import com.huawei.search.model.server.MovieEntity;

/**
 * One film shown as an entity card; selectedIndex is the play source picked on the card (0 at
 * first).
 */
public class MovieSuggestion extends AppSuggestion {
    public MovieEntity movieEntity;
    public int selectedIndex;

    public MovieSuggestion(MovieEntity movieEntity) {
        this.movieEntity = movieEntity;
    }

    public MovieEntity getMovieEntity() {
        return movieEntity;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
