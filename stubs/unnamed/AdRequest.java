/*
 * Stand-in for the ad service's ad request (not the real ad SDK): it carries nothing.
 */
package unnamed;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
