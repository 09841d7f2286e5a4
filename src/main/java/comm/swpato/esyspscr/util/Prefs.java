/*
 * Returns the private "swipe_prefs" store; screens and service calling it share the same settings.
 */
package comm.swpato.esyspscr.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store.
 */
public class Prefs {
    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("swipe_prefs", Context.MODE_PRIVATE);
    }
}
