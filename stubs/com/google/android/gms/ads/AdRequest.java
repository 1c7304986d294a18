/*
 * Stand-in for the ad service's request (com.google.android.gms.ads.AdRequest), with only the
 * members the app calls. The ad service is not rebuilt; a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
