/*
 * Shows the usage instructions with their own banner ad, and places a full-screen ad in front of
 * leaving the screen. The banner follows the same post-after-layout, adaptive-width pattern as the
 * main screen but uses the instructions ad unit. The toolbar arrow calls onBackPressed, so both
 * exit paths wait for the full-screen ad callback before the activity closes.
 */
package comm.swpato.esyspscr.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.util.OnSingleClickListener;
import comm.swpato.esyspscr.util.Prefs;

public class SwipeAuto_Instruction_Activity extends AppCompatActivity {
    String TAG = "adsLog";
    Context mContext;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ImageView actionbackbtn;
    TextView toolbartitle;
    /**
     * Null until the posted loadBanner runs; each lifecycle method checks before using it.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Posted from onCreate so the container has been measured before getAdSize reads its width.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_instructions));

        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // An unmeasured container reports 0, so the screen width in pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Truncating cast; e.g. 720 px at density 2.0 gives 360 dp.
        int adWidthDp = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipeauto_activity_instruction_);
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.post(this::loadBanner);
        setup_tool();

        mContext = getApplicationContext();

        sharedPreferences = Prefs.get(this);
        editor = sharedPreferences.edit();


        // Reads the "which" value the main screen stores, falling back to "single"; each listed
        // value makes both sections visible.
        if (sharedPreferences.getString("which", "single").equals("single")) {
            findViewById(R.id.multi_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.swipe_ll).setVisibility(View.VISIBLE);


        } else if (sharedPreferences.getString("which", "single").equals("multi")) {
            findViewById(R.id.multi_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.swipe_ll).setVisibility(View.VISIBLE);


        } else if (sharedPreferences.getString("which", "single").equals("swipe")) {
            findViewById(R.id.multi_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.swipe_ll).setVisibility(View.VISIBLE);


        }
    }


    @Override
    public void onBackPressed() {
        // The real back navigation runs only inside onContinue, so the screen stays open until the
        // ad helper calls back.
        FullScreenUtils.showFullScreenIfLoaded(SwipeAuto_Instruction_Activity.this, new FullScreenUtils.FullScreenAdsCallback() {
            @Override
            public void onContinue(boolean isFullScreenAds) {
                SwipeAuto_Instruction_Activity.super.onBackPressed();
            }
        });
    }

    private void setup_tool() {
        actionbackbtn = findViewById(R.id.drawermenu);
        toolbartitle = findViewById(R.id.toolbartitle);

        // Routed through onBackPressed so the toolbar arrow also passes through the full-screen ad
        // step.
        actionbackbtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });

        toolbartitle.setText("Instructions");
        findViewById(R.id.threedotsmainscreen).setVisibility(View.GONE);
    }


}
