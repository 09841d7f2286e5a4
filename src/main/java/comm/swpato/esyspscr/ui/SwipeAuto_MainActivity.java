/*
 * Gates entry to SwipeActivity on two grants: permission to draw overlays and this app's
 * accessibility service being enabled. Every onResume re-reads both from the system, because the
 * user grants them in system Settings and comes back here. A granted item's button is disabled and
 * tinted; once both flags are true, the swipe screen is opened and this one finishes so Back does
 * not return to it. The overlay button opens the overlay settings page for a result, and the
 * accessibility button hands off to SwipeAuto_Utils.
 */
package comm.swpato.esyspscr.ui;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.SwipeAuto_MainServiceforTouch;
import comm.swpato.esyspscr.util.OnSingleClickListener;
import comm.swpato.esyspscr.util.SwipeAuto_Utils;

public class SwipeAuto_MainActivity extends AppCompatActivity {
    ImageView actionbackbtn;
    TextView toolbartitle;
    Button allow_accessibility, allow_overlay;
    /**
     * Both are recomputed in onResume before they are read, so their starting values only matter
     * until the first resume.
     */
    Boolean overlay = false, accessibility = false;
    /**
     * Lets onActivityResult recognise the return from the overlay settings page.
     */
    private static final int OVERLAY_PERMISSION_CODE = 777;

    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipeauto_activity_main);


        allow_accessibility = findViewById(R.id.allow_accessibility);
        allow_overlay = findViewById(R.id.allow_overlay);
        setup_tool();


    }

    /* -------------  Tool Bar Icons ------------- */
    private void setup_tool(){

        actionbackbtn = findViewById(R.id.drawermenu);
        toolbartitle = findViewById(R.id.toolbartitle);
        // Hidden because this is the first screen; its listener is still set.
        actionbackbtn.setVisibility(View.INVISIBLE);


        actionbackbtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });

        toolbartitle.setText("Before you begin");

        findViewById(R.id.threedotsmainscreen).setVisibility(View.GONE);
    }




    private Boolean canShowOverlay() {
        return Settings.canDrawOverlays(this);
    }

    private void systemOverlayPermission() {
        // The "package:" URI opens the overlay setting for this app directly rather than the full
        // list of apps.
        Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));

        startActivityForResult(i, OVERLAY_PERMISSION_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not used; the permission is read back from the system instead.
        if (requestCode == OVERLAY_PERMISSION_CODE) {

            if (!canShowOverlay()) {
                allow_overlay.setEnabled(true);
                overlay = false;
            } else {
                overlay = true;
                allow_overlay.setEnabled(false);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!canShowOverlay()) {
            // Called in both branches so the accessibility flag is fresh before the combined check
            // below.
            checkingAccessibilityService();
            allow_overlay.setEnabled(true);
            overlay = false;
        } else {
            checkingAccessibilityService();
            overlay = true;
            allow_overlay.setEnabled(false);
            allow_overlay.getBackground().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.permission_done), PorterDuff.Mode.SRC_IN));
            allow_overlay.setTextColor(getResources().getColor(R.color.permission_done_text_color));
        }

        // Finishing after the launch removes this gate from the back stack.
        if (overlay && accessibility) {
            startActivity(new Intent(getApplicationContext(), SwipeActivity.class));
            finish();
        }

        // Listeners are set again on every resume, replacing the previous ones.
        allow_accessibility.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                SwipeAuto_Utils.accessibilityRedirect(SwipeAuto_MainActivity.this);
            }
        });

        allow_overlay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                systemOverlayPermission();

            }
        });
    }

    /**
     * Disables and tints the button once the service is on, and re-enables it if it has been
     * turned off.
     */
    private void checkingAccessibilityService() {
        if (isAccessibilityServiceEnabled(getApplicationContext(), SwipeAuto_MainServiceforTouch.class)) {
            accessibility = true;
            allow_accessibility.setEnabled(false);
            allow_accessibility.getBackground().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.permission_done), PorterDuff.Mode.SRC_IN));

        } else {
            accessibility = false;
            allow_accessibility.setEnabled(true);

        }
    }

    /**
     * Scans every enabled service of any feedback type and matches this app's package plus the
     * class's full name; e.g. a service with the same class name in another package does not
     * count.
     */
    private boolean isAccessibilityServiceEnabled(Context context, Class<? extends AccessibilityService> service) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

        for (AccessibilityServiceInfo enabledService : enabledServices) {
            ServiceInfo enabledServiceInfo = enabledService.getResolveInfo().serviceInfo;
            if (enabledServiceInfo.packageName.equals(context.getPackageName()) && enabledServiceInfo.name.equals(service.getName()))
                return true;
        }
        return false;
    }

}
