/*
 * Stand-in for the ad service (play-services-ads), which cannot be linked here: the served SDK needs
 * androidx and resources that aapt against API 29 cannot link. Called members only; there is no ad
 * server, so nothing loads and nothing shows.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
