/*
 * Inflates its layout, fills the shared toolbar through setup_tool, then routes two buttons to the
 * floating-view size screen and the saved-data screen. Every click here goes through
 * OnSingleClickListener, so a second tap within its interval cannot start the same screen twice.
 */
package comm.swpato.esyspscr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.SwipeAuto_FloatingView_Size;
import comm.swpato.esyspscr.datasavingactivity.SwipeAuto_DataSavingActivity;
import comm.swpato.esyspscr.util.OnSingleClickListener;

/**
 * Settings hub: opens the Personalization and the Configuration screens.
 */
public class SettingThreeBtnActivity extends AppCompatActivity {
    /**
     * The back arrow, found under the layout's drawermenu id.
     */
    ImageView actionbackbtn;
    TextView toolbartitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup_tool looks views up in this layout, so it must run after setContentView; before
        // it, findViewById would return null.
        setContentView(R.layout.activity_setting_three_btn);
        setup_tool();

        findViewById(R.id.personalization_btn).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(SettingThreeBtnActivity.this, SwipeAuto_FloatingView_Size.class));
            }
        });
        findViewById(R.id.configuration_btn).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(SettingThreeBtnActivity.this, SwipeAuto_DataSavingActivity.class));
            }
        });
    }

    private void setup_tool() {
        actionbackbtn = findViewById(R.id.drawermenu);
        toolbartitle = findViewById(R.id.toolbartitle);

        actionbackbtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Behaves like the system back key, so leaving this way finishes the screen the
                // same way.
                onBackPressed();
            }
        });

        toolbartitle.setText("Settings");
        // The three-dots menu from the shared toolbar is hidden, since this screen offers no menu.
        findViewById(R.id.threedotsmainscreen).setVisibility(View.GONE);
    }
}
