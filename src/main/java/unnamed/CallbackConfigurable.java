/*
 * Extends BaseConfigurable with an HttpEntity callback getter and setter and an HttpStatusLine
 * config getter.
 */
package unnamed;

public interface CallbackConfigurable extends BaseConfigurable {

    HttpEntity getCallback();

    void setCallback(HttpEntity callback);

    HttpStatusLine getConfig();
}
