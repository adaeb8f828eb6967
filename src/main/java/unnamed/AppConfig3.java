/*
 * Holds app-wide settings in one shared instance: init keeps the application context and an app
 * id, and getSettings hands out one ObjectCache, created on first use unless setSettings supplied
 * one first.
 */
package unnamed;

import android.content.Context;

public class AppConfig3
{
    public String appId;

    public ObjectCache settings;

    public Context context;

    public static AppConfig3 getInstance()
    {
        return ConfigHolder.getInstance();
    }

    public static class ConfigHolder
    {
        /**
         * The holder class creates the instance when getInstance first touches ConfigHolder, and
         * class initialization runs only once.
         */
        public static final AppConfig3 INSTANCE = new AppConfig3();

        public static AppConfig3 getInstance()
        {
            return INSTANCE;
        }

    }

    public Context getContext()
    {
        return this.context;
    }

    public void init(Context appContext)
    {
        init(appContext, "");
    }

    public void init(Context appContext, String appId)
    {
        // Stores the application context instead of the one passed in, so a short-lived context is
        // not held here.
        this.context = appContext.getApplicationContext();
        this.appId = appId;
    }

    public void setSettings(ObjectCache settings)
    {
        this.settings = settings;
    }

    public String getAppId()
    {
        return appId;
    }

    public ObjectCache getSettings()
    {
        if (this.settings == null)
        {
            this.settings = new ObjectCache();
        }
        return settings;
    }
}
