/*
 * Forwards handle with all five arguments to the inherited handleRequest and returns its result;
 * the constructor only passes the logger on.
 */
package unnamed;

@Deprecated
public class LegacyRequestHandler extends RequestHandlerBase {
    public LegacyRequestHandler(Logger4 logger) {
        super(logger);
    }

    public boolean handle(
        final HttpHost target,
        final ProcessRequest request,
        RequestExchange exchange,
        final ResponseState response,
        final HttpContext2 context) {
        return handleRequest(target, request, exchange, response, context);
    }

}
