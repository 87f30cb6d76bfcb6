// Stand-in for the video vendor's analytics set-up (one class for analytics.setup and media.sdk.stats.init): reports go out only after init.
package analytics.setup;

import android.content.Context;

public final class AnalyticsInit {
    private static final AnalyticsInit INSTANCE = new AnalyticsInit();
    private volatile Context context;

    private AnalyticsInit() {
    }

    public static AnalyticsInit getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public boolean isInitialized() {
        return context != null;
    }
}
