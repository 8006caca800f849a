// Stand-in for the ad SDK's video state type that h.java names; no ads are played.
package com.facebook.ads.internal.view.c.c;

public enum i {
}
