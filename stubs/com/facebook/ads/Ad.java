/*
 * Stand-in for the Facebook Audience Network SDK, which can't be had here: plain, with no network.
 */
package com.facebook.ads;

/**
 * An ad of the network's.
 */
public interface Ad {
}
