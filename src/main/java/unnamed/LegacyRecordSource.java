package unnamed;

/**
 * Legacy source.
 */
@Deprecated
public interface LegacyRecordSource extends RemoteConnection {
    /**
     * get source model
     *
     * @return source model
     */
    SourceModel getSourceModel();
}
