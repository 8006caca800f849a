// Stand-in for the ad SDK's video state listener type that h.java names; no ads are played.
package com.facebook.ads.internal.view.c.c;

public interface j {
}
