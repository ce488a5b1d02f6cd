// Stand-in for the unserved Google Mobile Ads SDK: no network, no real ads. An ad slot size in dp.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Package-private here; public in the SDK.
     */
    int getHeight() {
        return height;
    }
}
