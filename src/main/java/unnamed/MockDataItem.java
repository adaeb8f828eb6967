package unnamed;

/**
 * One entry of the mock data file, read by Gson; keyed in the file by its name.
 */
public class MockDataItem {
}
