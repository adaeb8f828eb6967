/*
 * Enumerates four app lifecycle state entries, each paired with a lowercase string stored in its
 * public key field.
 */
package unnamed;

public enum AppStateKey {
    APP_STARTED("app_started"),
    APP_STARTED_TIME("app_started_time"),
    APP_PAUSED_TIME("app_paused_time"),
    APP_END_STATE("app_end_state");

    public String key;

    AppStateKey(String key) {
        this.key = key;
    }
}
