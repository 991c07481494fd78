/*
 * Stand-in for the ad service's interstitial ad (not the real ad SDK): plain and local, no network.
 * loadAd makes an ad ready, isLoaded says so, and show uses it up and closes it at once through the
 * listener's onAdClosed.
 */
package unnamed;

import android.content.Context;

public class AdManager {
    private String adUnitId;
    private AdCallback adListener;
    private boolean loaded;

    public AdManager(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdCallback adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (adListener != null) adListener.onAdClosed();
    }
}
