package comm.swpato.esyspscr.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import comm.swpato.esyspscr.util.Prefs;

/**
 * The launcher: the disclosure on the first start, the permission screen once it is accepted.
 */
public class LauncherActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Prefs.get(this).getBoolean("PREF_DISCLOSURE_ACCEPT", false)) {
            startActivity(new Intent(this, SwipeAuto_MainActivity.class));
        } else {
            startActivity(new Intent(this, AccessibilityPermissionDisclousre.class));
        }
        finish();
    }
}
