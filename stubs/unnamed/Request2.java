package unnamed;

/**
 * Stand-in for the app-connect SDK's request context (named as its callers here name it): the app
 * instance a backend call is made for. There is no backend here, so it carries nothing.
 */
public class Request2 {
}
