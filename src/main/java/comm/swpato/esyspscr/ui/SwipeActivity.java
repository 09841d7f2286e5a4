/*
 * Runs the main on/off screen for the swipe service and keeps its toggle in step with stored
 * state. Tapping the toggle flips "SERVICE_ON_OFF" in SharePreferenceUtils, writes the mode flags
 * to the Prefs store, retints and relabels the button, and sends an "ON_SERVICE" or "OFF_SERVICE"
 * broadcast. onResume and the "closed_view" receiver rebuild the button from those stored flags,
 * so the screen reflects changes made while it was hidden. onCreate defers the adaptive banner
 * until layout, registers the receiver (released in onDestroy) and starts ServiceSetting.
 */
package comm.swpato.esyspscr.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.SwipeAuto_AppRater;
import comm.swpato.esyspscr.SwipeAuto_PrivacyPolicy;
import comm.swpato.esyspscr.SwipeAuto_RateUs_contain;
import comm.swpato.esyspscr.servicecontainer.ServiceSetting;
import comm.swpato.esyspscr.util.OnSingleClickListener;
import comm.swpato.esyspscr.util.Prefs;
import comm.swpato.esyspscr.util.SharePreferenceUtils;

public class SwipeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tint for the toggle while the service is off; loaded from the same colour as enable_color.
     */
    int txt_main_sub;
    /**
     * Filled in initialization(); disable_color is the tint passed while the service is running.
     */
    int enable_color;
    int disable_color;
    TextView text_swipe;
    String which;
    /**
     * Holds "SERVICE_ON_OFF"; "which", "MultiORNot" and "swipe_with_multi" live in the separate
     * Prefs store below.
     */
    SharePreferenceUtils sharePreferenceUtils;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ImageView actionbackbtn;
    TextView toolbartitle;
    LinearLayout instructions_click3, swipe_setting;
    /**
     * Stays null until the posted loadBanner runs, so every lifecycle method checks it first.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    public void onPause() {
        // onPause can run before the posted loadBanner has created the view.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Must run after layout so getAdSize can read the container's measured width; onCreate posts
     * it for that reason.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_main));

        // Clearing first keeps exactly one banner in the container if this is called again.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width to dp for the anchored adaptive size, e.g. 1080 px at density
     * 2.625 gives 411.43, truncated to 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // Width is 0 when the container has not been measured yet, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidthDp = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipe_main_activity_new);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        adContainerView = findViewById(R.id.ad_view_container);
        // post() defers the banner load until after the first layout pass, when the container has
        // a real width.
        adContainerView.post(this::loadBanner);
        setup_tool();
        initialization();
        FullScreenUtils.loadFullScreenAd();
        // Starts ServiceSetting on every creation of this screen, independent of the on/off flag.
        startService(new Intent(this, ServiceSetting.class));
        new SwipeAuto_RateUs_contain(this).apprateus();
    }

    private void initialization() {
        // Same store the instruction screen reads "which" from, so writes made here decide what it
        // shows.
        sharedPreferences = Prefs.get(this);
        editor = sharedPreferences.edit();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closed_view");
        // Must stay paired with unregisterReceiver in onDestroy.
        registerReceiver(closed_view, intentFilter);
        enable_color = getResources().getColor(R.color.colorPrimary);
        disable_color = getResources().getColor(R.color.permission_done);
        txt_main_sub = getResources().getColor(R.color.colorPrimary);

        instructions_click3 = findViewById(R.id.instructions_click3);
        swipe_setting = findViewById(R.id.swipe_setting);
        text_swipe = findViewById(R.id.text_swipe);


        text_swipe.setOnClickListener(this);

        swipe_setting.setOnClickListener(this);

        instructions_click3.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.swipe_setting) {
            which = "swipe";
            // Stored before launching so the next screen reads "swipe" on creation.
            editor.putString("which", "swipe");
            editor.apply();
            startActivity(new Intent(this, SettingThreeBtnActivity.class));

        } else if (v.getId() == R.id.instructions_click3) {
            which = "swipe";
            editor.putString("which", "swipe");
            editor.apply();
            startActivity(new Intent(this, SwipeAuto_Instruction_Activity.class));

        } else if (v.getId() == R.id.text_swipe) {
            // The stored flag, not the button label, decides the direction: true means the service
            // is running and this tap stops it.
            if (sharePreferenceUtils.getBoolean("SERVICE_ON_OFF", false)) {
                sharePreferenceUtils.putBoolean("SERVICE_ON_OFF", false);
                Log.e("CHECK_SERVICE", "ACTIVITY TRUE");
                Toast.makeText(this, "Service Stopped", Toast.LENGTH_SHORT).show();
                text_swipe.setText("Start");
                //single,multi,swipe
                settingEnableDisable(txt_main_sub, true, true, true, true);
                changeCardColor(enable_color, enable_color, enable_color);
                stopBroadcast();
            } else {
                Toast.makeText(this, "Service Started", Toast.LENGTH_SHORT).show();
                Log.e("CHECK_SERVICE", "ACTIVITY FALSE");
                // Flag and mode keys go to two different stores; onResume reads both, and with all
                // three values true it selects the "Stop" label.
                sharePreferenceUtils.putBoolean("SERVICE_ON_OFF", true);
                editor.putBoolean("MultiORNot",true);
                editor.putBoolean("swipe_with_multi",true);
                which="swipe";
                editor.putString("which",which);
                // commit() writes synchronously, unlike the apply() calls in the other branches.
                editor.commit();
                changeCardColor(disable_color, disable_color, disable_color);
                text_swipe.setText("Stop");
                settingEnableDisable(disable_color, false, false, false, true);
                startBroadcast();
            }
        }
    }

    private void changeCardColor(int singleColor, int multiColor, int swipeColor) {

    }

    /**
     * Implicit broadcast carrying only the action string; no extras are attached.
     */
    private void stopBroadcast() {
        Intent intent = new Intent();
        intent.setAction("OFF_SERVICE");
        sendBroadcast(intent);
    }

    private void startBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ON_SERVICE");
        sendBroadcast(intent);
    }

    /**
     * SRC_IN replaces the background drawable's colour with textColor while keeping its shape and
     * alpha; both the settings row and the toggle are then enabled.
     */
    private void settingEnableDisable(int textColor, Boolean txtSingleEnable, Boolean txtMultiEnable, Boolean txtSwipeEnable, Boolean instructionEnable) {
        text_swipe.getBackground().setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        swipe_setting.setEnabled(true);
        text_swipe.setEnabled(true);
    }

    /**
     * Only the third argument reaches the screen, so callers put the swipe label third.
     */
    private void settingText(String gvOneTapString, String gvTwoTapString, String gvThreeTapString) {

        text_swipe.setText(gvThreeTapString);

    }

    /**
     * On "closed_view" the UI is reset to the stopped look only if the stored flag is already off;
     * while it is on, nothing changes.
     */
    BroadcastReceiver closed_view = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!sharePreferenceUtils.getBoolean("SERVICE_ON_OFF", false)) {
                settingText("Start", "Start", "Start");
                changeCardColor(enable_color, enable_color, enable_color);
                settingEnableDisable(txt_main_sub, true, true, true, true);

            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }
        unregisterReceiver(closed_view);
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        // Rebuilt on every resume because the flags may have changed while another screen was
        // shown. Example: after a start tap all three flags are true, giving the disabled tint and
        // the label "Stop".
        if (!sharePreferenceUtils.getBoolean("SERVICE_ON_OFF", false)) {
            settingText("Start", "Start", "Start");
            changeCardColor(enable_color, enable_color, enable_color);
            settingEnableDisable(txt_main_sub, true, true, true, true);
        } else {

            if (sharedPreferences.getBoolean("MultiORNot",false))
            {
                changeCardColor(disable_color, disable_color, disable_color);

                if (sharedPreferences.getBoolean("swipe_with_multi",false))
                {
                    settingText("Start", "Start", "Stop");
                    settingEnableDisable(disable_color, false, false, false, true);
                }
                else
                {
                    settingText("Start", "Stop", "Start");
                    settingEnableDisable(disable_color, false, false, true, false);

                }
            }

            else
            {
                changeCardColor(disable_color, disable_color, disable_color);
                settingEnableDisable(disable_color, false, true, false, false);
                settingText("Stop", "Start", "Start");
            }
        }

    }

    private void setup_tool() {
        actionbackbtn = findViewById(R.id.drawermenu);
        toolbartitle = findViewById(R.id.toolbartitle);
        // Hidden on this root screen; the listener below stays attached anyway.
        actionbackbtn.setVisibility(View.INVISIBLE);

        actionbackbtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });

        toolbartitle.setText("");
        findViewById(R.id.threedotsmainscreen).setVisibility(View.VISIBLE);
        findViewById(R.id.threedotsmainscreen).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Anchored to the tapped view; the click listener is attached before the menu is
                // inflated and shown.
                PopupMenu popup = new PopupMenu(getApplicationContext(), v);
                MenuInflater inflater = popup.getMenuInflater();

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int i = item.getItemId();
                        if (i == R.id.rateus) {

                            SwipeAuto_AppRater.showRateDialog(SwipeActivity.this, R.layout.swipeauto_rateus_layout_three_dots, R.id.nothanks, R.id.remindme, R.id.rate_now, "");
                        } else if (i == R.id.shareapp) {
                            // Any exception from building or launching the share chooser is caught
                            // so the menu tap cannot crash the activity.
                            try {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                String message = "\nLet me recommend you this application\n\n";
                                message = message + "https://play.google.com/store/apps/details?id=comm.swpato.esyspscr" + "\n\n";
                                intent.putExtra(Intent.EXTRA_TEXT, message);
                                startActivity(Intent.createChooser(intent, "choose one"));
                            } catch (Exception e) {
                                e.toString();
                            }
                        } else if (i == R.id.privacypolicy) {
                            startActivity(new Intent(getApplicationContext(), SwipeAuto_PrivacyPolicy.class));
                        }
                        // Returning false reports the item as not consumed by this listener.
                        return false;
                    }
                });

                inflater.inflate(R.menu.menu_three_dot, popup.getMenu());
                popup.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Moves the task to the background instead of finishing, so this activity and its
        // registered receiver stay alive.
        moveTaskToBack(true);
    }
}
