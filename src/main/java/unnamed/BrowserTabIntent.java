package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * A page opened in a browser's custom tab: a VIEW intent with the custom-tab extras a browser
 * reads (title shown, URL bar hiding). Browsers without custom tabs open it as a normal page.
 */
public final class BrowserTabIntent {
    public final Intent intent;

    private BrowserTabIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        /** The browser session is not bound here; the tab opens without one. */
        public Builder(ComponentNameSource session) {
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(extras);
        }

        public Builder setShowTitle(boolean showTitle) {
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", showTitle ? 1 : 0);
            return this;
        }

        /** Keeps the browser's own toolbar colour. */
        public Builder setToolbarColor() {
            return this;
        }

        public Builder enableUrlBarHiding() {
            intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
            return this;
        }

        public BrowserTabIntent build() {
            return new BrowserTabIntent(intent);
        }
    }
}
