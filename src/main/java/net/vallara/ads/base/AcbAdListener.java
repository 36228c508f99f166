package net.vallara.ads.base;

/**
 * What the host hears from an ad that it holds. Each kind of ad reports the events it has.
 */
public interface AcbAdListener {
    default void onAdDisplayed() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onRewarded() {
    }
}
