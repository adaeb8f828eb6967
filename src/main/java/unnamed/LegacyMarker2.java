package unnamed;

/**
 * 已废弃的空标记接口。
 */
@Deprecated
public interface LegacyMarker2 {
}
