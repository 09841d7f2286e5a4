/*
 * Loads and shows one cached interstitial ad at a time, and decides how often an ad should be
 * offered. loadFullScreenAd fills the shared INTERSTITIAL_AD slot, with IS_INTERSTITIAL_LOADING
 * keeping a single load in flight. showFullScreenIfLoaded takes the ad out of the slot, rejects it
 * when older than four hours, and reports through FullScreenAdsCallback whether it was shown. Each
 * outcome reported to the callback comes with a new load, so the slot refills for the next call.
 * isFullScreenShoworNot keeps a counter in its own preferences file and alternates its answer.
 */
package comm.swpato.esyspscr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.Preconditions;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import comm.swpato.esyspscr.R;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;

public class FullScreenUtils {

    /**
     * Loaded ad paired with its load time in milliseconds; null means no ad is ready.
     */
    private static final AtomicReference<Pair<InterstitialAd, Long>> INTERSTITIAL_AD = new AtomicReference<>();
    /**
     * True while a load request is in flight; cleared on load success, load failure or an
     * exception while starting the load.
     */
    private static final AtomicBoolean IS_INTERSTITIAL_LOADING = new AtomicBoolean();

    public static void loadFullScreenAd() {

        try {
            if (INTERSTITIAL_AD.get() != null) {
                return;
            }

            // getAndSet sets the flag and returns its old value in one atomic step, so when two
            // callers race only the first goes on to start a load.
            if (IS_INTERSTITIAL_LOADING.getAndSet(true)) {
                return;
            }

            Context context = SwipeAPP.getContext();

            // Load the interstitial ad for this ad unit ID.
            InterstitialAd.load(
                    context,
                    context.getString(R.string.interstitial_settings),
                    new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        /**
                         * Called when an ad is successfully loaded.
                         *
                         * @param ad the loaded interstitial ad.
                         */
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The slot is filled before the flag is cleared, so a later
                            // loadFullScreenAd call stops at the null check instead of loading
                            // again.
                            INTERSTITIAL_AD.set(new Pair<>(ad, System.currentTimeMillis()));
                            IS_INTERSTITIAL_LOADING.set(false);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            IS_INTERSTITIAL_LOADING.set(false);
                        }
                    });

        } catch (Exception e) {
            // If starting the load throws, clearing the flag lets a later call try again; left
            // set, it would block every future load.
            IS_INTERSTITIAL_LOADING.set(false);
        }
    }


    public static void showFullScreenIfLoaded(Activity activity, FullScreenAdsCallback callback) {
        try {
            // Taking the ad out of the slot hands each ad to one caller only. When the slot is
            // empty, pair is null and reading pair.second throws, which the catch below turns into
            // onContinue(false) plus a fresh load.
            Pair<InterstitialAd, Long> pair = INTERSTITIAL_AD.getAndSet(null);
            // Ads over four hours old are dropped unshown: one loaded at 10:00 is rejected at
            // 14:01, the caller hears false and a replacement load starts.
            if (isAdExpired(pair.second, 4)) {
                loadFullScreenAd();
                if (callback != null) {
                    callback.onContinue(false);
                }
                return;
            }

            InterstitialAd fullScreenAd = pair.first;
            // A pair holding a null ad throws here and is handled by the catch below.
            Preconditions.checkNotNull(fullScreenAd, "Ad is not loaded");
            fullScreenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        /** Called when fullscreen content is dismissed. */
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The callback hears true only once the user closes the ad, so callers
                            // can hold their next step until then.
                            if (callback != null) {
                                callback.onContinue(true);
                            }
                            loadFullScreenAd();
                        }

                        /** Called when fullscreen content failed to show. */
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            if (callback != null) {
                                callback.onContinue(false);
                            }
                            INTERSTITIAL_AD.set(null);
                            loadFullScreenAd();
                        }
                    });

            // The content callback is registered before show, so dismiss and failure events reach
            // it.
            fullScreenAd.show(activity);
        } catch (Exception e) {
            if (callback != null) {
                callback.onContinue(false);
            }
            loadFullScreenAd();
        }
    }

    private static boolean isAdExpired(long timestamp, int expirationIntervalHr) {
        // Adds the interval to the load time and compares with the current clock; for load time t
        // ms and 4 hours, the ad counts as expired once now passes t + 14,400,000 ms.
        return new DateTime(timestamp).plusHours(expirationIntervalHr).isBeforeNow();
    }

    public interface FullScreenAdsCallback {
        /**
         * Receives true when an ad was shown and dismissed, false whenever no ad could be shown.
         */
        void onContinue(boolean showFullScreenAd);
    }


    /**
     * The counter defaults to 1. From 1 the method returns false; the count goes to 3, then 4,
     * which exceeds 2 and resets to 0. From 0 it returns true and stores 1. Calls therefore
     * alternate false, true, false, starting with false, and a stored 2 returns false and wraps to
     * 0.
     */
    public static boolean isFullScreenShoworNot(Context context) {
        SharedPreferences mainSharedPref = context.getSharedPreferences("fullscreenads", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mainSharedPref.edit();
        boolean showFullScreen = false;

        int count = mainSharedPref.getInt("fullscreenadscount", 1);
        if (count == 0) {
            showFullScreen = true;
        }
        if (count == 1) {
            count=count+2;
        }
        count++;
        if(count>2){
            count=0;
        }
        // apply saves in the background, so the return value does not wait for the write.
        editor.putInt("fullscreenadscount",count).apply();
       return  showFullScreen;
    }

    /**
     * Minimal mutable two-field holder, used here to keep an ad together with its load time.
     */
    public static class Pair<K, V> {
        public K first;
        public V second;

        public Pair(K first, V second) {
            this.first = first;
            this.second = second;
        }
    }
}
