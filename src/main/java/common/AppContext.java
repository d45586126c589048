package common;

import android.content.Context;

/**
 * The SDK context under this package's name: hands every call on to core.AppContext, so both names
 * share one context and one session.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Looks up core's instance on every call. That instance holds all the state, and this
        // class holds none.
        return core.AppContext.getInstance().getContext();
    }

    public void stop() {
        core.AppContext.getInstance().stop();
    }
}
