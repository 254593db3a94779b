package app.ads;

/**
 * Ad settings set up by QXApplication before the first manager is made.
 */
public class AdOptions {
    /** False while ads are switched off, e.g. for VIP users or when the ads pref is off. */
    public boolean enabled = true;
    /** The class that talks to the ad network. */
    public Class<? extends AdManager> adClass;

    public AdOptions() {
    }
}
