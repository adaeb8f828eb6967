package unnamed;

/** Connection state of the search service. */
public interface SearchCallback3 {
    void onConnect();

    void onDisconnect();
}
