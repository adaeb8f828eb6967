package unnamed;

import com.huawei.search.model.server.MovieData;

import java.util.List;

/**
 * A list of films shown as one card.
 */
public class MovieSuggestion2 extends AppSuggestion {
    public List<MovieData> movieList;

    public MovieSuggestion2(List<MovieData> movieList) {
        this.movieList = movieList;
    }

    public List<MovieData> getMovieList() {
        return movieList;
    }
}
