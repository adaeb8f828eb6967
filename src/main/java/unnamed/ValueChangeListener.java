package unnamed;

/**
 * Callback receiving an elevation and a data source number when values change.
 */
public interface ValueChangeListener {
    void onValuesChanged(int elevation, int dataSource);
}
