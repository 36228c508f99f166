package net.vallara.ads.base;

/**
 * One ad vendor's settings for an adapter: its placement ids and the delay before a shown native
 * ad takes clicks, given when made, and the cache and bid parameters that the adapter sets.
 */
public class AcbVendorConfig {
    private final String[] placementIds;
    private final long interactionDelay;
    private int[] bidParams;
    private int[] cacheConfig;
    private int[] extendedCacheConfig;

    public AcbVendorConfig(String[] placementIds, long interactionDelayMs) {
        this.placementIds = placementIds;
        this.interactionDelay = interactionDelayMs;
    }

    public String[] getPlacementIds() {
        return placementIds;
    }

    public long getInteractionDelay() {
        return interactionDelay;
    }

    public void setBidParams(int... params) {
        bidParams = params;
    }

    public void setCacheConfig(int... params) {
        cacheConfig = params;
    }

    public void setExtendedCacheConfig(int... params) {
        extendedCacheConfig = params;
    }
}
