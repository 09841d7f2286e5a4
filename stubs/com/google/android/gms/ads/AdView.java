/*
 * Stand-in for the ad service (play-services-ads), which cannot be linked here: the served SDK needs
 * androidx and resources that aapt against API 29 cannot link. Called members only; there is no ad
 * server, so nothing loads and nothing shows.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that stays empty and, with no child, takes no room. */
public class AdView extends FrameLayout {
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
