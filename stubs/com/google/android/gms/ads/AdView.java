/*
 * Stand-in for the ad service (play-services-ads), which cannot be linked here: the served SDK needs
 * androidx and resources that aapt against API 29 cannot link. Called members only; there is no ad
 * server, so nothing loads and nothing shows.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
