package unnamed;

/**
 * Adds connection callback access and an HttpStatusLine config on top of BaseConfigurable.
 */
public interface CallbackConfigurable extends BaseConfigurable {

    ConnectionCallback getCallback();

    void setCallback(ConnectionCallback callback);

    HttpStatusLine getConfig();
}
