package unnamed;

/**
 * The route a connection takes to its target host.
 */
public interface HttpRoute extends RouteInfo, SourceModel {
}
