// Stand-in for the unserved Cauly ad SDK: no network, no real ads. Builds the ad settings of an
// interstitial request.
package com.fsn.cauly;

public class CaulyAdInfoBuilder {

    private final String appCode;

    public CaulyAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode);
    }
}
