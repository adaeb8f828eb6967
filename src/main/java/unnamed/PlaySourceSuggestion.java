package unnamed;

/**
 * A media card with several play sources; remembers the source the user picked.
 */
public class PlaySourceSuggestion extends AppSuggestion {
    public int playSourceIndex;
    public String playSourceName;

    public void setPlaySource(int index, String name) {
        this.playSourceIndex = index;
        this.playSourceName = name;
    }

    public int getPlaySourceIndex() {
        return playSourceIndex;
    }

    public String getPlaySourceName() {
        return playSourceName;
    }
}
