/*
 * Wraps a private preferences file kept apart from Prefs, offering only boolean reads and writes.
 */
package comm.swpato.esyspscr.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A store kept apart from Prefs; it holds the service's on/off flag.
 */
public class SharePreferenceUtils {
    SharedPreferences sharedPreferences;

    public SharePreferenceUtils(Context context) {
        sharedPreferences = context.getSharedPreferences("share_pref_utils", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory store at once and writes to disk later, so a following
        // getBoolean already sees the value.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
