/*
 * Disclosure screen offering exactly two ways out. Grant records acceptance in the app preferences
 * and opens the main activity. Cancel closes the app's activities in this task, and the back key
 * is ignored.
 */
package comm.swpato.esyspscr.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.util.Prefs;

public class AccessibilityPermissionDisclousre extends AppCompatActivity {
    SharedPreferences sp,sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessibility_permission_disclosure);
        sharedPreferences = Prefs.get(this);
        findViewById(R.id.tvAccessibilityServiceCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity ends this activity and those below it in the same task, so
                // declining leaves the app instead of returning to an earlier screen.
                finishAffinity();
            }
        });
        findViewById(R.id.tvBAccessibilityServiceGrant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so the acceptance flag is saved before the main
                // activity starts.
                sharedPreferences.edit().putBoolean("PREF_DISCLOSURE_ACCEPT", true).commit();
                Intent i=new Intent(AccessibilityPermissionDisclousre.this, SwipeAuto_MainActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Empty override swallows back presses, forcing a choice between Grant and Cancel.
     */
    @Override
    public void onBackPressed() {

    }
}
