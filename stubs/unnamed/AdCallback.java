/*
 * Stand-in for the ad service's listener (not the real ad SDK): AdManager calls onAdClosed when a
 * shown ad closes.
 */
package unnamed;

public abstract class AdCallback {
    public void onAdClosed() {
    }
}
