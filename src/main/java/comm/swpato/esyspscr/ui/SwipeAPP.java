/*
 * Keeps the application context in a static field when the app is created, so code without a
 * Context can reach it.
 */
package comm.swpato.esyspscr.ui;

import android.app.Application;
import android.content.Context;

public class SwipeAPP extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
